/*
 * Feeds a RecyclerView of trade-list cards, where each item is an InventoryCardListWrapper shown
 * either as a list row or as a grid tile, chosen by a layout preference that is read on every
 * getItemViewType call. The adapter reads the price-visibility flag, the currency format pattern
 * and the marketplace label once, at construction, and both inner holders read them as
 * outer-instance fields while binding. setup registers the two holders under view types 5 and 6,
 * so the factory can build whichever type getItemViewType returns. Binding copies card fields into
 * views, picks which stored price slots fill which price columns for the current marketplace, and
 * loads the card picture with Glide. Taps go back to the wrapper's inventory listener, and the
 * list row's plus and minus buttons change the trade quantity in place and post an update action
 * on the bus.
 */
package com.cytevo.manager.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.UpdateFolderCardTradeQuantityAction;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.PriceHelper;
import com.cytevo.manager.ui.adapter.generated.TradeListAdapterGenerated;
import com.cytevo.manager.ui.adapter.viewholder.generated.TradeGridViewHolderGenerated;
import com.cytevo.manager.ui.adapter.viewholder.generated.TradeListViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardListWrapper;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Adds settings read from preferences, and two concrete view holders, to the generated adapter
 * base; the holders are inner classes so they can read the adapter's price flag, currency pattern
 * and marketplace label directly.
 */
public class TradeListAdapter extends TradeListAdapterGenerated {

    private static final String TAG = "TradeListAdapter";

    /**
     * Kept so hideOrShowPrices can write the toggled flag back to preferences.
     */
    private Context mContext;

    private int lastPosition = -1;

    /**
     * Shared by every holder of this adapter; navigateCardimage overwrites it with the layout id
     * of the most recently tapped card image, whether or not that id is null.
     */
    private Long layoutId;

    /**
     * Starts from the stored preference, defaulting to true when none is stored, and is flipped
     * only by hideOrShowPrices; both holders read it on each bind to decide whether price views
     * are shown and filled.
     */
    private boolean isShowingPrices;

    /**
     * Used as the pattern argument of String.format with a single price value, so it must contain
     * exactly one specifier that accepts that value's type; otherwise String.format throws an
     * IllegalFormatException.
     */
    private String currentCurrency;
    /**
     * Compared exactly and case-sensitively with "mkm", "tcgplayer", "mtgmint" and "cardkingdom"
     * in both bind methods; any other label matches no case, so price texts and titles keep
     * whatever the layout or an earlier bind left in them.
     */
    private String marketplace;

    /**
     * All three settings are captured here only, so a later change to the currency or marketplace
     * preference has no effect on this instance; only a newly built adapter picks it up.
     */
    public TradeListAdapter(Context context){
        super();
        mContext = context;

        // Reads through the application context; the key and its default of true decide whether
        // prices are shown the first time the list opens.
        isShowingPrices = PreferencesHelper.getPreferences(mContext.getApplicationContext(), Constants.TRADELIST_SHOW_PRICES, true);
        currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();
        marketplace = ManagerPreferencesHelper.getInstance().getMarketplaceLabel();
    }

    /**
     * The layout preference is read on every call rather than cached, so switching between list
     * and grid takes effect on the next rebind. "inventoryCardLayoutGrid" gives 6 and
     * "inventoryCardLayoutList" gives 5, the numbers setup registers; any other value gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        String layout = ManagerPreferencesHelper.getInstance().getTradelistCardLayout();
        if (layout.equals("inventoryCardLayoutGrid"))
            return 6;
        else if (layout.equals("inventoryCardLayoutList"))
            return 5;
        else
            return 0;
    }

    /**
     * Creates the viewholderfactory for viewholder creation and sets the itemTypeCheck.
     */
    @Override
    protected void setup() {
        // Builders go into the superclass fields first and are then registered under 5 and 6;
        // these numbers must stay in step with the values getItemViewType returns, or the factory
        // has no builder for the requested type.
        tradeListBuilder = TradeListViewHolder::new;
        tradeGridBuilder = TradeGridViewHolder::new;

        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(5, tradeListBuilder);
        viewHolderFactory.registerViewHolderBuilder(6, tradeGridBuilder);
        setViewHolderFactory(viewHolderFactory);

        setItemTypeCheck(getItemTypeCheck());
    }
    /**
     * Casts the item at the position to InventoryCardListWrapper, so every dataset entry must be
     * one, or a ClassCastException is thrown. The id is the hashCode of the card's friendly id, so
     * two rows with equal friendly ids get the same item id.
     */
    @Override
    public long getItemId(int position) {
        InventoryCardListWrapper data = (InventoryCardListWrapper) getDataSet().get(position);
        return data.getValue().getCardFriendlyId().hashCode();
    }

    /**
     * Flips the flag, stores it so the next adapter starts from the same choice, and calls
     * notifyDataSetChanged so every bound row is rebound and reads the new value. The new state is
     * returned; for example, calling it while prices are shown hides them and returns false.
     */
    public boolean hideOrShowPrices() {
        isShowingPrices = !isShowingPrices;

        PreferencesHelper.setPreferences(mContext, Constants.TRADELIST_SHOW_PRICES, isShowingPrices);

        notifyDataSetChanged();

        return isShowingPrices;
    }

    /**
     * Clears any animation still running on the row's view once it leaves the window, so a
     * recycled view is not reused in the middle of an old animation.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolderBase holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }


    /**
     * Viewholder class responsible for initialising the viewholder, creating your viewholder and binding it to the viewholder.
     */
    class TradeListViewHolder extends TradeListViewHolderGenerated {

        private static final String TAG = "InventoryCardListViewHolder";

        /**
         * Shown and hidden together with ivSelectedItem by setRowSelected and setRowUnselected to
         * mark a selected row.
         */
        private View backgroundView;

        private ImageView ivSelectedItem;
        private ImageView ivLanguage;
        private ImageView ivCondition;
        private ImageView ivPrinting;
        private ImageView ivCardImage;
        private ImageView ivCardEdition;
        private TextView tvCardName;
        private TextView tvCardType;
        private TextView tvDateBought;
        private TextView tvInvestedValue;
        private TextView tvWinValue;
        private TextView tvWinPercentage;
        private TextView tvTradeQuantity;
        private TextView tvCardEdition;
        private CardView cardView;
        private ImageButton ibPlus;
        private ImageButton ibMinus;
        private ConstraintLayout constraintLayout;

        private LinearLayout llPrice3;
        private TextView tvPrice1;
        private TextView tvPriceFoil1;
        private TextView tvPrice2;
        private TextView tvPriceFoil2;
        private TextView tvPrice3;
        private TextView tvPriceFoil3;
        private TextView tvType1;
        private TextView tvType2;
        private TextView tvPrice1Title;
        private TextView tvPrice2Title;
        private TextView tvPrice3Title;
        private TextView tvRarityCode;
        private TextView tvEditionCode;

        private TextView tv_folder_name;
        private LinearLayout LL_foldername;

        /**
         * Holds the item most recently bound to this holder; the click listeners read this field
         * when the tap happens, so they always act on the item the row shows at that moment.
         */
        private InventoryCardListWrapper inventoryCardListWrapper;

        private SwipeLayout swipeLayout;

        /**
         * Belongs to the holder, not to the item; bindViewHolder does not touch it, and only the
         * two selection methods change it.
         */
        private boolean selected = false;

        /**
         * Entering selection first asks the item's inventory listener to switch to the new actions
         * toolbar and then marks the row; leaving selection only unmarks it. Returning true
         * consumes the long press, so no ordinary click is delivered after it.
         */
        private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(selected){
                    setRowUnselected();
                }else{
                    inventoryCardListWrapper.getInventoryListener().setNewActionsToolbar();
                    setRowSelected();
                }

                return true;
            }
        };

        /**
         * Toggles selection like the long press, but never calls the listener to change the
         * toolbar.
         */
        private final View.OnClickListener clickListener = view -> {
            if(selected){
                setRowUnselected();
            }else{
                setRowSelected();
            }
        };

        /**
         * Sets the inherited context from the parent view group, so Glide, colour resources and
         * navigation all use the hosting screen's context; navigateCardimage later casts it to
         * AppCompatActivity.
         */
        public TradeListViewHolder(ViewGroup v) {
            super(v);
            context = v.getContext();
        }

        /**
         * Caches every child view once per holder so bindViewHolder need not search the tree
         * again; each id must exist in the list row layout, since findViewById returns null for a
         * missing id and the first later call on that view fails.
         */
        @Override
        public void findViews() {

            constraintLayout = itemView.findViewById(R.id.cl_card_list_layout);
            backgroundView = itemView.findViewById(R.id.iv_selected_item_background);

            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            ivLanguage = itemView.findViewById(R.id.iv_language);
            ivCondition = itemView.findViewById(R.id.iv_condition);
            ivPrinting = itemView.findViewById(R.id.iv_printing);
            ivSelectedItem = itemView.findViewById(R.id.iv_selected_item);

            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvInvestedValue = itemView.findViewById(R.id.tv_invested_value);

            tvCardType = itemView.findViewById(R.id.tv_card_type);
            tvDateBought = itemView.findViewById(R.id.tv_date_bought);

            cardView = itemView.findViewById(R.id.cardview_card_list_layout);
            tvTradeQuantity = itemView.findViewById(R.id.tv_trade_quantity);
            tvCardEdition = itemView.findViewById(R.id.tv_card_edition);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            ibPlus = itemView.findViewById(R.id.ib_plus);
            ibMinus = itemView.findViewById(R.id.ib_minus);

            llPrice3 = itemView.findViewById(R.id.linearLayout_price_3);
            tvPrice1 = itemView.findViewById(R.id.price1);
            tvPriceFoil1 = itemView.findViewById(R.id.price_foil_1);
            tvPrice2 = itemView.findViewById(R.id.price2);
            tvPriceFoil2 = itemView.findViewById(R.id.price_foil_2);
            tvPrice3 = itemView.findViewById(R.id.price3);
            tvPriceFoil3 = itemView.findViewById(R.id.price_foil_3);
            tvType1 = itemView.findViewById(R.id.type_1);
            tvType2 = itemView.findViewById(R.id.type_2);
            tvPrice1Title = itemView.findViewById(R.id.price1_title);
            tvPrice2Title = itemView.findViewById(R.id.price2_title);
            tvPrice3Title = itemView.findViewById(R.id.price3_title);
            tvEditionCode = itemView.findViewById(R.id.tv_edition_code);
            tvRarityCode = itemView.findViewById(R.id.tv_card_rarity);
            ivCardEdition = itemView.findViewById(R.id.iv_card_edition);

            tv_folder_name = itemView.findViewById(R.id.tv_folder_name);
            LL_foldername = itemView.findViewById(R.id.LL_foldername);

            tvWinValue = itemView.findViewById(R.id.tv_win_value);
            tvWinPercentage = itemView.findViewById(R.id.tv_win_percentage);
        }

        /**
         * The whole bind runs inside one try block: any exception is reported to Crashlytics as
         * non-fatal and the remaining steps are skipped, so views after the failing step keep the
         * values of this recycled holder's previous item.
         */
        @Override
        public void bindViewHolder(Object object) {
            try {
                inventoryCardListWrapper = (InventoryCardListWrapper)object;

                tvCardName.setText(inventoryCardListWrapper.getValue().getName());

                // Read once and reused for both the text and the colour decisions below.
                float winValue = inventoryCardListWrapper.getValue().getWinValue();
                float winPercentage = inventoryCardListWrapper.getValue().getWinPercentage();

                // The purchase price is formatted with the adapter's currency pattern.
                tvInvestedValue.setText(String.format(currentCurrency,
                        inventoryCardListWrapper.getValue().getPriceBought()));

                // With a card number the text becomes the number, a comma and the expansion name,
                // for example "12" and "X" give "12, X"; with a null or empty number only the
                // expansion name is shown.
                if(!TextUtils.isEmpty(inventoryCardListWrapper.getValue().getPrices().getNumberstr())) {
                    tvCardType.setText(inventoryCardListWrapper.getValue().getPrices().getNumberstr() + ", " + inventoryCardListWrapper.getValue().getPrices().getExpansionName());
                } else {
                    tvCardType.setText(inventoryCardListWrapper.getValue().getPrices().getExpansionName());
                }

                // PriceHelper turns the raw gain and percentage into display strings for this row;
                // the grid holder formats the same values itself.
                tvWinValue.setText(PriceHelper.getPriceString(context, winValue, currentCurrency));
                tvWinPercentage.setText(PriceHelper.getPercentageString(context, winPercentage));

                // Set green or red colour to the values
                if(winValue >= 0.0f) {
                    // The test is >= 0, so a zero gain gets the gain colour, while a NaN value
                    // fails both comparisons and gets the loss colour.
                    tvWinValue.setTextColor(context.getResources().getColor(R.color.win_green));
                } else {
                    tvWinValue.setTextColor(context.getResources().getColor(R.color.loss_red));
                }
                if(winPercentage >= 0.0f) {
                    tvWinPercentage.setTextColor(context.getResources().getColor(R.color.win_green));
                } else {
                    tvWinPercentage.setTextColor(context.getResources().getColor(R.color.loss_red));
                }

                // The stored value is turned into its decimal text and cut into four, two and two
                // characters; each part is parsed as an integer, and %02d pads month and day back
                // to two digits. Text shorter than eight characters throws and ends the bind
                // through the catch block, and a null value leaves the old date text in place.
                if(inventoryCardListWrapper.getValue().getDateBought() != null) {
                    String date = String.valueOf(inventoryCardListWrapper.getValue().getDateBought());
                    String year = date.substring(0,4);
                    String month = date.substring(4,6);
                    String day = date.substring(6,8);
                    String formatted_date = String.format("%d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
                    tvDateBought.setText(formatted_date);
                }

                // The folder block is shown only when the card has a folder name and collapses
                // with GONE otherwise.
                if(inventoryCardListWrapper.getValue().getFolderName() != null) {
                    tv_folder_name.setText(inventoryCardListWrapper.getValue().getFolderName());
                    LL_foldername.setVisibility(View.VISIBLE);
                } else {
                    LL_foldername.setVisibility(View.GONE);
                }

                // The first price row holds normal prices and the second foil prices; labels come
                // from string resources here, unlike the literal letters the grid uses.
                tvType1.setText(R.string.type_normal);
                tvType2.setText(R.string.type_foil);

                // The expansion glyph is drawn in the rarity colour; a shadow of radius 2 with
                // zero offset in the border colour draws an outline around it.
                tvCardEdition.setText(inventoryCardListWrapper.getValue().getExpansionIcon().getIconCode());
                tvCardEdition.setTextColor(inventoryCardListWrapper.getValue().getExpansionIcon().getRarityColor());
                tvCardEdition.setShadowLayer(2, 0, 0, inventoryCardListWrapper.getValue().getExpansionIcon().getBorderColor());

                // Shows the quantity the user has marked for trade; the plus and minus buttons
                // change it later without rebinding.
                tvTradeQuantity.setText(String.valueOf(inventoryCardListWrapper.getValue().getTradeQuantity()));

                // Condition values are 1-based while the icon array is 0-based, so condition 1
                // uses index 0 and condition 3 uses index 2; a value of 0, or one above the array
                // length, throws an ArrayIndexOutOfBoundsException.
                ivCondition.setImageResource(IconHelper.getInstance().getConditionIcons()[(int) inventoryCardListWrapper.getValue().getCondition().getIntValue() - 1]);

                // The Long language id is unboxed and narrowed to int before lookup; a null id
                // throws a NullPointerException at the unboxing.
                ivLanguage.setImageResource(LanguageHelper.getInstance().getLanguageIconById(context, (int) inventoryCardListWrapper.getValue().getLanguageId().longValue()));

                // The printing marker is shown only for printing id 2 and collapsed for every
                // other id.
                ivPrinting.setVisibility((inventoryCardListWrapper.getValue().getPrintingId() == 2) ? View.VISIBLE : View.GONE);

                // The URL is plain concatenation of the remote-config base for the super small
                // size, the layout id and the PNG extension; for layout id 4711 it is the base,
                // then "4711", then the extension, and a null layout id turns into the text
                // "null".
                String imageUrl = FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + String.valueOf(inventoryCardListWrapper.getValue().getLayoutId()) + Constants.PNG_EXTENSION;

                loadCardImage(imageUrl);

                // The lambda reads the holder's wrapper field when the tap happens, so it always
                // opens the image of the item currently bound.
                ivCardImage.setOnClickListener(v -> {

                    navigateCardimage(inventoryCardListWrapper);
                });

                // A tap anywhere on the row body opens the card detail through the wrapper's
                // listener.
                constraintLayout.setOnClickListener(cardDetailListener);

                // The price card view follows the adapter flag on every bind, so rows bound after
                // a toggle show or hide the whole panel.
                cardView.setVisibility(isShowingPrices ? View.VISIBLE : View.GONE);

                // Both buttons share one listener, which tells them apart by view id.
                ibMinus.setOnClickListener(cardOptionsListener);
                ibPlus.setOnClickListener(cardOptionsListener);

                // Since marketplace is fixed for the adapter's life, every row takes the same
                // case; the two-column cases hide llPrice3 and no case shows it again.
                if (isShowingPrices) {
                    switch (marketplace) {
                        // Columns read low, average, trend from slots One, Zero, Two for normal
                        // prices and Five, Four, Six for foil; slot Three is not shown in this
                        // case.
                        case "mkm":
                            tvPrice1Title.setText(R.string.market_low);
                            tvPrice2Title.setText(R.string.market_avg);
                            tvPrice3Title.setText(R.string.market_trend);
                            tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                            tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                            tvPrice3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                            tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFive()));
                            tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFour()));
                            tvPriceFoil3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceSix()));

                            // The normal row is hidden only when all three of its slots are zero
                            // and uses INVISIBLE, which keeps its space; the foil row below uses
                            // GONE and collapses.
                            if(inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0) {
                                tvType1.setVisibility(View.INVISIBLE);
                                tvPrice1.setVisibility(View.INVISIBLE);
                                tvPrice2.setVisibility(View.INVISIBLE);
                                tvPrice3.setVisibility(View.INVISIBLE);
                            } else {
                                tvType1.setVisibility(View.VISIBLE);
                                tvPrice1.setVisibility(View.VISIBLE);
                                tvPrice2.setVisibility(View.VISIBLE);
                                tvPrice3.setVisibility(View.VISIBLE);
                            }
                            if(inventoryCardListWrapper.getValue().getPrices().getPriceFour() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceFive() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceSix() == 0) {
                                tvType2.setVisibility(View.GONE);
                                tvPriceFoil1.setVisibility(View.GONE);
                                tvPriceFoil2.setVisibility(View.GONE);
                                tvPriceFoil3.setVisibility(View.GONE);
                            } else {
                                tvType2.setVisibility(View.VISIBLE);
                                tvPriceFoil1.setVisibility(View.VISIBLE);
                                tvPriceFoil2.setVisibility(View.VISIBLE);
                                tvPriceFoil3.setVisibility(View.VISIBLE);
                            }
                            break;
                        // No column titles are set in this case, so they keep the layout's text or
                        // whatever an earlier bind of this holder wrote. Slots Zero to Two fill
                        // the normal row and Three to Five the foil row, in order.
                        case "tcgplayer":
                            tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                            tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                            tvPrice3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                            tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceThree()));
                            tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFour()));
                            tvPriceFoil3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFive()));

                            if(inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0) {
                                tvType1.setVisibility(View.INVISIBLE);
                                tvPrice1.setVisibility(View.INVISIBLE);
                                tvPrice2.setVisibility(View.INVISIBLE);
                                tvPrice3.setVisibility(View.INVISIBLE);
                            } else {
                                tvType1.setVisibility(View.VISIBLE);
                                tvPrice1.setVisibility(View.VISIBLE);
                                tvPrice2.setVisibility(View.VISIBLE);
                                tvPrice3.setVisibility(View.VISIBLE);
                            }
                            if(inventoryCardListWrapper.getValue().getPrices().getPriceThree() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceFour() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceFive() == 0) {
                                tvType2.setVisibility(View.GONE);
                                tvPriceFoil1.setVisibility(View.GONE);
                                tvPriceFoil2.setVisibility(View.GONE);
                                tvPriceFoil3.setVisibility(View.GONE);
                            } else {
                                tvType2.setVisibility(View.VISIBLE);
                                tvPriceFoil1.setVisibility(View.VISIBLE);
                                tvPriceFoil2.setVisibility(View.VISIBLE);
                                tvPriceFoil3.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Two columns only: the first column shows slot Zero as normal and slot
                        // One as foil, the second shows slot Two as normal and slot Three as foil,
                        // and the third column is collapsed.
                        case "mtgmint":
                            tvPrice1Title.setText(R.string.market_english);
                            tvPrice2Title.setText(R.string.market_chinese);
                            tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                            tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                            tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                            tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceThree()));

                            llPrice3.setVisibility(View.GONE);

                            // The hide checks use only the two slots each row shows; for example
                            // normal slots 0 and 0 hide the normal row even when the foil slots
                            // hold values.
                            if(inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0) {
                                tvType1.setVisibility(View.INVISIBLE);
                                tvPrice1.setVisibility(View.INVISIBLE);
                                tvPrice2.setVisibility(View.INVISIBLE);
                            } else {
                                tvType1.setVisibility(View.VISIBLE);
                                tvPrice1.setVisibility(View.VISIBLE);
                                tvPrice2.setVisibility(View.VISIBLE);
                            }
                            if(inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceThree() == 0) {
                                tvType2.setVisibility(View.GONE);
                                tvPriceFoil1.setVisibility(View.GONE);
                                tvPriceFoil2.setVisibility(View.GONE);
                            } else {
                                tvType2.setVisibility(View.VISIBLE);
                                tvPriceFoil1.setVisibility(View.VISIBLE);
                                tvPriceFoil2.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Two columns only: slots Zero and One fill the normal row, Two and Three
                        // the foil row, and the third column is collapsed.
                        case "cardkingdom":
                            tvPrice1Title.setText(R.string.market_sell);
                            tvPrice2Title.setText(R.string.market_buy);
                            tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                            tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                            tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                            tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceThree()));

                            llPrice3.setVisibility(View.GONE);

                            if(inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0) {
                                tvType1.setVisibility(View.INVISIBLE);
                                tvPrice1.setVisibility(View.INVISIBLE);
                                tvPrice2.setVisibility(View.INVISIBLE);
                            } else {
                                tvType1.setVisibility(View.VISIBLE);
                                tvPrice1.setVisibility(View.VISIBLE);
                                tvPrice2.setVisibility(View.VISIBLE);
                            }
                            if(inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0
                                    && inventoryCardListWrapper.getValue().getPrices().getPriceThree() == 0) {
                                tvType2.setVisibility(View.GONE);
                                tvPriceFoil1.setVisibility(View.GONE);
                                tvPriceFoil2.setVisibility(View.GONE);
                            } else {
                                tvType2.setVisibility(View.VISIBLE);
                                tvPriceFoil1.setVisibility(View.VISIBLE);
                                tvPriceFoil2.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }

            } catch (Exception e) {
                // Reported as non-fatal so a bad item never stops the list; the row keeps whatever
                // was set before the failure.
                FirebaseCrashlyticsHelper.nonFatalException(e);
            }
        }

        /**
         * Glide shows the loading drawable while the image loads and the same drawable on failure,
         * so a failed load looks the same as one still in progress; centerInside scales the image
         * down to fit without cropping. Loading into the same ImageView replaces any earlier
         * request Glide holds for that view, which matters for recycled rows.
         */
        private void loadCardImage(String imageUrl) {

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_loading_card)
                    .centerInside()
                    .error(R.drawable.ic_loading_card);

            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(ivCardImage);
        }

        /**
         * Shows the check mark and highlight background and sets the selected state on the row
         * layout, so selector drawables there can react; the flag is updated last.
         */
        private void setRowSelected(){

            ivSelectedItem.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);

            constraintLayout.setSelected(true);

            selected = true;
        }

        /**
         * Exact inverse of setRowSelected: collapses both markers, clears the layout's selected
         * state and resets the flag.
         */
        private void setRowUnselected(){

            ivSelectedItem.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);

            constraintLayout.setSelected(false);

            selected = false;
        }

        /**
         * Copies the card's layout id into the adapter field and navigates only when it is not
         * null; the holder's context must be an AppCompatActivity, or the cast throws a
         * ClassCastException.
         */
        private void navigateCardimage(InventoryCardListWrapper inventoryCardListWrapper) {
            layoutId = inventoryCardListWrapper.getValue().getLayoutId();

            if(layoutId != null) {
                NavigationHelper.getInstance().navigateToCardImageFragment((AppCompatActivity)context, NavigationHelperBase.NavigationMode.Add, layoutId);
            }
        }
        /**
         * Hands the bound card's model to the listener's clickCard, reading the wrapper field when
         * the tap happens.
         */
        private final View.OnClickListener cardDetailListener = view -> {
            inventoryCardListWrapper.getInventoryListener().clickCard(inventoryCardListWrapper.getValue());
        };
        /**
         * Changes the trade quantity by one per tap and updates only this row's quantity text; the
         * model is changed in place and the adapter is not notified, so other views of the same
         * item update only when they are rebound.
         */
        private final View.OnClickListener cardOptionsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InventoryCardListWrapper inventoryCardListWrapper;
                // Takes the wrapper bound at the moment of the tap; the local name shadows the
                // field.
                inventoryCardListWrapper = TradeListViewHolder.this.inventoryCardListWrapper;

                int id = view.getId();
                // Decrement only while the trade quantity is above zero, so it never goes
                // negative: 1 becomes 0 and later taps are ignored. Each accepted change posts an
                // UpdateFolderCardTradeQuantityAction with the folder card's friendly id and the
                // new quantity.
                if (id == R.id.ib_minus) {
                    if(inventoryCardListWrapper.getValue().getTradeQuantity() > 0) {
                        inventoryCardListWrapper.getValue().setTradeQuantity(inventoryCardListWrapper.getValue().getTradeQuantity()-1);

                        tvTradeQuantity.setText(String.valueOf(inventoryCardListWrapper.getValue().getTradeQuantity()));

                        BusHelper.getInstance().post(new UpdateFolderCardTradeQuantityAction(inventoryCardListWrapper.getValue().getFolderCardFriendlyId(), inventoryCardListWrapper.getValue().getTradeQuantity()));
                    }
                } else if (id == R.id.ib_plus) {
                    // Increment only while trade quantity + 1 still fits in the owned quantity, so
                    // it never exceeds it: with quantity 3, a trade quantity of 2 becomes 3, and
                    // at 3 the tap is ignored.
                    if(inventoryCardListWrapper.getValue().getQuantity() >= inventoryCardListWrapper.getValue().getTradeQuantity() +1) {
                        inventoryCardListWrapper.getValue().setTradeQuantity(inventoryCardListWrapper.getValue().getTradeQuantity()+1);

                        tvTradeQuantity.setText(String.valueOf(inventoryCardListWrapper.getValue().getTradeQuantity()));

                        BusHelper.getInstance().post(new UpdateFolderCardTradeQuantityAction(inventoryCardListWrapper.getValue().getFolderCardFriendlyId(), inventoryCardListWrapper.getValue().getTradeQuantity()));
                    }
                }
            }

        };
    }

    /**
     * Viewholder class responsible for initialising the viewholder, creating your viewholder and binding it to the viewholder.
     */
    class TradeGridViewHolder extends TradeGridViewHolderGenerated {

        private static final String TAG = "InventoryCardGridViewHolder";

        private ImageView ivCardImage;
        private ImageView ivLanguage;
        private ImageView ivCondition;
        private ImageView ivPrinting;
        /**
         * Trade marker shown on the tile only when some copies are marked for trade.
         */
        private ImageView ivTrade;
        private TextView tvInvestedValue;
        private TextView tvWinValue;
        private TextView tvWinPercentage;
        private TextView tvTradeQuantity;
        private TextView tvCardEdition;

        private LinearLayout llPrice3;
        private TextView tvPrice1;
        private TextView tvPriceFoil1;
        private TextView tvPrice2;
        private TextView tvPriceFoil2;
        private TextView tvPrice3;
        private TextView tvPriceFoil3;
        private TextView tvType1;
        private TextView tvType2;
        private TextView tvPrice1Title;
        private TextView tvPrice2Title;
        private TextView tvPrice3Title;
        private TextView tvEditionCode;

        private TextView tv_folder_name;
        /**
         * The grid shows the expansion name in its own view, where the list row combines it with
         * the card number.
         */
        private TextView tv_set_name;
        private LinearLayout LL_foldername;
        private LinearLayout LL_invested;
        /**
         * Price block collapsed together with LL_invested when prices are hidden.
         */
        private LinearLayout llPrices;

        /**
         * Last bound item; cardDetailListener reads it when the tap happens.
         */
        private InventoryCardListWrapper inventoryCardListWrapper;

        /**
         * Sets the inherited context from the parent view group for Glide, colour resources and
         * string formats.
         */
        public TradeGridViewHolder(ViewGroup v) {
            super(v);
            context = v.getContext();
        }

        /**
         * Looks up the grid tile's views once per holder; each id must exist in the grid layout,
         * because a missing id leaves the field null and the first later call on it fails.
         */
        @Override
        public void findViews() {

            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            tvTradeQuantity = itemView.findViewById(R.id.tv_trade_quantity);
            ivLanguage = itemView.findViewById(R.id.iv_language);
            ivCondition = itemView.findViewById(R.id.iv_condition);
            ivPrinting = itemView.findViewById(R.id.iv_printing);
            ivTrade = itemView.findViewById(R.id.iv_trade);

            tvInvestedValue = itemView.findViewById(R.id.tv_invested_value);
            tvWinValue = itemView.findViewById(R.id.tv_win_value);
            tvWinPercentage = itemView.findViewById(R.id.tv_win_percentage);

            llPrice3 = itemView.findViewById(R.id.linearLayout_price_3);
            tvPrice1 = itemView.findViewById(R.id.price1);
            tvPriceFoil1 = itemView.findViewById(R.id.price_foil_1);
            tvPrice2 = itemView.findViewById(R.id.price2);
            tvPriceFoil2 = itemView.findViewById(R.id.price_foil_2);
            tvPrice3 = itemView.findViewById(R.id.price3);
            tvPriceFoil3 = itemView.findViewById(R.id.price_foil_3);
            tvType1 = itemView.findViewById(R.id.type_1);
            tvType2 = itemView.findViewById(R.id.type_2);
            tvPrice1Title = itemView.findViewById(R.id.price1_title);
            tvPrice2Title = itemView.findViewById(R.id.price2_title);
            tvPrice3Title = itemView.findViewById(R.id.price3_title);
            tvCardEdition = itemView.findViewById(R.id.tv_card_edition);
            tvEditionCode = itemView.findViewById(R.id.tv_edition_code);

            tv_folder_name = itemView.findViewById(R.id.tv_folder_name);
            LL_foldername = itemView.findViewById(R.id.LL_foldername);

            llPrices = itemView.findViewById(R.id.ll_prices);
            LL_invested = itemView.findViewById(R.id.LL_invested);

            tv_set_name = itemView.findViewById(R.id.tv_set_name);
        }

        /**
         * Unlike the list holder, this bind has no try block, so an exception from the card data
         * (a null language id, an out-of-range condition, a bad format pattern) propagates out of
         * the bind call.
         */
        @Override
        public void bindViewHolder(Object object) {
            inventoryCardListWrapper = (InventoryCardListWrapper)object;

            // The whole tile opens the card detail through the wrapper's listener.
            itemView.setOnClickListener(cardDetailListener);


            // Short literal labels for the narrow tile: the first price row is normal and the
            // second is foil.
            tvType1.setText("N");
            tvType2.setText("F");

            // Same glyph, rarity colour and outline shadow as the list row.
            tvCardEdition.setText(inventoryCardListWrapper.getValue().getExpansionIcon().getIconCode());
            tvCardEdition.setTextColor(inventoryCardListWrapper.getValue().getExpansionIcon().getRarityColor());
            tvCardEdition.setShadowLayer(2, 0, 0, inventoryCardListWrapper.getValue().getExpansionIcon().getBorderColor());

            float winValue = inventoryCardListWrapper.getValue().getWinValue();
            float winPercentage = inventoryCardListWrapper.getValue().getWinPercentage();

            itemView.setOnClickListener(cardDetailListener);

            tvTradeQuantity.setText(String.valueOf(inventoryCardListWrapper.getValue().getTradeQuantity()));

            // Same 1-based condition lookup as the list row: condition 1 uses index 0.
            ivCondition.setImageResource(IconHelper.getInstance().getConditionIcons()[(int) inventoryCardListWrapper.getValue().getCondition().getIntValue() - 1]);

            ivLanguage.setImageResource(LanguageHelper.getInstance().getLanguageIconById(context, (int) inventoryCardListWrapper.getValue().getLanguageId().longValue()));

            // Printing marker shown only for printing id 2.
            ivPrinting.setVisibility((inventoryCardListWrapper.getValue().getPrintingId() == 2) ? View.VISIBLE : View.GONE);

            // Visible for a trade quantity of 1 or more and collapsed at 0.
            ivTrade.setVisibility((inventoryCardListWrapper.getValue().getTradeQuantity() > 0) ? View.VISIBLE : View.GONE);

            // The invested price and the raw gain are both formatted with the adapter's currency
            // pattern, without PriceHelper.
            tvInvestedValue.setText(String.format(currentCurrency,
                    inventoryCardListWrapper.getValue().getPriceBought()));

            tvWinValue.setText(String.format(currentCurrency, winValue));

            // String.valueOf of a float gives "Infinity", "-Infinity" or "NaN" for the special
            // values; this test matches only positive infinity and NaN, which show "- %", and
            // every other value goes through the percentage_format_woDecimal pattern.
            if(String.valueOf(winPercentage).equalsIgnoreCase("Infinity") || String.valueOf(winPercentage).equalsIgnoreCase("NaN")) {
                tvWinPercentage.setText("- %");
            } else {
                tvWinPercentage.setText(String.format(context.getString(R.string.percentage_format_woDecimal), winPercentage));
            }

            // Set green or red colour to the values
            if(winValue >= 0.0f) {
                // Zero counts as a gain because the test is >= 0; a NaN value fails the test and
                // gets the loss colour.
                tvWinValue.setTextColor(context.getResources().getColor(R.color.win_green));
            } else {
                tvWinValue.setTextColor(context.getResources().getColor(R.color.loss_red));
            }
            if(winPercentage >= 0.0f) {
                tvWinPercentage.setTextColor(context.getResources().getColor(R.color.win_green));
            } else {
                tvWinPercentage.setTextColor(context.getResources().getColor(R.color.loss_red));
            }

            // The grid loads the image for the small size key, while the list row uses the super
            // small key; the rest of the URL is built the same way.
            String imageUrl = FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SMALL_KEY) + String.valueOf(inventoryCardListWrapper.getValue().getLayoutId()) + Constants.PNG_EXTENSION;

            loadCardImage(imageUrl);

            // The invested block and the price block both follow the adapter flag, so a toggle
            // followed by a rebind hides or shows them together.
            LL_invested.setVisibility(isShowingPrices ? View.VISIBLE : View.GONE);
            llPrices.setVisibility(isShowingPrices ? View.VISIBLE : View.GONE);

            // Set name comes from the prices object, like the list row's card type text.
            tv_set_name.setText(inventoryCardListWrapper.getValue().getPrices().getExpansionName());

            // The folder block is shown only when the card has a folder name.
            if(inventoryCardListWrapper.getValue().getFolderName() != null) {
                tv_folder_name.setText(inventoryCardListWrapper.getValue().getFolderName());
                LL_foldername.setVisibility(View.VISIBLE);
            } else {
                LL_foldername.setVisibility(View.GONE);
            }

            // Same slot-to-column mapping as the list row, but with abbreviated titles, and empty
            // rows use GONE, which collapses them instead of keeping their space.
            if (isShowingPrices) {
                switch (marketplace) {
                    // Only the foil row's visibility is decided in this case; the normal row keeps
                    // whatever visibility this holder had before.
                    case "mkm":
                        tvPrice1Title.setText(R.string.market_low_abr);
                        tvPrice2Title.setText(R.string.market_avg_abr);
                        tvPrice3Title.setText(R.string.market_trend_abr);
                        tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFive()));
                        tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFour()));
                        tvPriceFoil3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceSix()));

                        if (inventoryCardListWrapper.getValue().getPrices().getPriceFour() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceFive() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceSix() == 0) {
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                            tvPriceFoil3.setVisibility(View.GONE);
                        } else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                            tvPriceFoil3.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Titles read low, mid and market; slots Zero to Two fill the normal row and
                    // Three to Five the foil row.
                    case "tcgplayer":
                        tvPrice1Title.setText(R.string.market_low_abr);
                        tvPrice2Title.setText(R.string.market_mid_abr);
                        tvPrice3Title.setText(R.string.market_market_abr);
                        tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPrice3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceThree()));
                        tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFour()));
                        tvPriceFoil3.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceFive()));

                        if (inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0) {
                            tvType1.setVisibility(View.GONE);
                            tvPrice1.setVisibility(View.GONE);
                            tvPrice2.setVisibility(View.GONE);
                            tvPrice3.setVisibility(View.GONE);
                        } else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPrice1.setVisibility(View.VISIBLE);
                            tvPrice2.setVisibility(View.VISIBLE);
                            tvPrice3.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceThree() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceFour() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceFive() == 0) {
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                            tvPriceFoil3.setVisibility(View.GONE);
                        } else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                            tvPriceFoil3.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Two columns: slots Zero and Two fill the normal row, One and Three the foil
                    // row, and the third column is collapsed.
                    case "mtgmint":
                        tvPrice1Title.setText(R.string.market_english_abr);
                        tvPrice2Title.setText(R.string.market_chinese_abr);
                        tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceThree()));

                        llPrice3.setVisibility(View.GONE);

                        if (inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0) {
                            tvType1.setVisibility(View.GONE);
                            tvPrice1.setVisibility(View.GONE);
                            tvPrice2.setVisibility(View.GONE);
                        } else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPrice1.setVisibility(View.VISIBLE);
                            tvPrice2.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceThree() == 0) {
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                        } else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Two columns labelled sell and buy: slots Zero and One fill the normal row,
                    // Two and Three the foil row, and the third column is collapsed.
                    case "cardkingdom":
                        tvPrice1Title.setText(R.string.market_sell_abr);
                        tvPrice2Title.setText(R.string.market_buy_abr);
                        tvPrice1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceFoil1.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil2.setText(String.format(currentCurrency,
                                    inventoryCardListWrapper.getValue().getPrices().getPriceThree()));

                        llPrice3.setVisibility(View.GONE);

                        if (inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0) {
                            tvType1.setVisibility(View.GONE);
                            tvPrice1.setVisibility(View.GONE);
                            tvPrice2.setVisibility(View.GONE);
                        } else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPrice1.setVisibility(View.VISIBLE);
                            tvPrice2.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0
                                && inventoryCardListWrapper.getValue().getPrices().getPriceThree() == 0) {
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                        } else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }

        /**
         * Same Glide options as the list row: the loading drawable serves both as placeholder and
         * as error image, and centerInside fits the whole picture in the view.
         */
        private void loadCardImage(String imageUrl) {

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_loading_card)
                    .centerInside()
                    .error(R.drawable.ic_loading_card);

            Glide.with(context)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(ivCardImage);
        }
        /**
         * Passes the bound card's model to the listener's clickCard when the tile is tapped.
         */
        private final View.OnClickListener cardDetailListener = view -> {
            inventoryCardListWrapper.getInventoryListener().clickCard(inventoryCardListWrapper.getValue());
        };
    }
}
