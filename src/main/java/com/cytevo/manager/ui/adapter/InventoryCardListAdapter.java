/*
 * Binds inventory card rows for a RecyclerView in three layouts: a detailed list row, a grid tile
 * and a compact joint row, chosen by the item's view type. The adapter reads the price toggle,
 * currency pattern and marketplace label once at construction and shares them with every holder.
 * Each holder's bindViewHolder casts the item to its wrapper, fills views from the wrapper's
 * value, and starts an image load through the shared Glide manager; recycle() clears that load
 * again. Row buttons post quantity and delete actions on the bus, edit the local data set, and
 * open navigation or bottom sheets through the activity context.
 */
package com.cytevo.manager.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DialogHelper;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteFolderCardAction;
import com.cytevo.manager.business.action.UpdateFolderCardQuantityAction;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.PriceHelper;
import com.cytevo.manager.ui.adapter.generated.InventoryCardListAdapterGenerated;
import com.cytevo.manager.ui.adapter.viewholder.generated.InventoryCardGridViewHolderGenerated;
import com.cytevo.manager.ui.adapter.viewholder.generated.InventoryCardListJointViewHolderGenerated;
import com.cytevo.manager.ui.adapter.viewholder.generated.InventoryCardListViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardGridWrapper;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardListJointWrapper;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardListWrapper;
import com.cytevo.manager.ui.fragment.sheetdialog.AddToTradeListSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.MoveToFolderSheetDialogFragment;
import com.cytevo.recycler.viewholder.ViewHolderBase;
import com.cytevo.recycler.viewholder.ViewHolderFactory;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Depends on the generated base for the data set, the builder fields and the item type check;
 * setup() wires this subclass's holders into that machinery.
 */
public class InventoryCardListAdapter extends InventoryCardListAdapterGenerated {


    /**
     * Shared by all holders, which use it both to start image loads and to cancel them in
     * recycle(), so a request always belongs to the same manager that clears it.
     */
    private final RequestManager glideRequestManager;
    /**
     * Holders cast this to Activity and AppCompatActivity for dialogs, navigation and fragment
     * managers, so it must be an AppCompatActivity or those casts throw ClassCastException.
     */
    private Context context;
    private static final String TAG = InventoryCardListAdapter.class.getSimpleName();
    /**
     * Used as a String.format pattern with one price argument, so it must hold exactly the
     * placeholder that price needs; it is read once and later currency changes reach only a new
     * adapter.
     */
    private String currentCurrency;
    /**
     * Starts from the saved preference (true when none is saved) and flips in hideOrShowPrices;
     * every bind reads it to show or hide price views.
     */
    private boolean isShowingPrices;
    /**
     * Compared against fixed labels in each holder's switch; a Java switch on a null String throws
     * NullPointerException, and a label matching no case leaves the price views as last bound.
     */
    private String marketplace;
    /**
     * Written by the list holder just before navigating to the card image, so it holds the layout
     * id of the last tapped image rather than any particular row.
     */
    private Long layoutId;
    /**
     * When null, list and grid rows that carry a folder name show that name; when set, the folder
     * line stays hidden for every row.
     */
    private String getFolderfriendlyId;
    private String getFoldername;
    private int lastPosition = -1;
    /**
     * Preferences are read here only, so a marketplace or currency change after construction has
     * no effect on this instance; the price flag is read through the application context with true
     * as default.
     */
    public InventoryCardListAdapter(Context context, RequestManager glideRequestManager, String getFoldername,String getFolderfriendlyId){
        this.context = context;
        this.isShowingPrices = PreferencesHelper.getPreferences(context.getApplicationContext(), Constants.INVENTORY_SHOW_PRICES, true);
        this.currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();
        this.marketplace = ManagerPreferencesHelper.getInstance().getMarketplaceLabel();
        this.glideRequestManager = glideRequestManager;
        this.getFolderfriendlyId = getFolderfriendlyId;
        this.getFoldername = getFoldername;
    }

    /**
     * Calling the holder's recycle() after the base handling cancels the Glide request for that
     * holder's image view, so a reused view never receives the previous card's picture late.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolderBase holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    /**
     * List and joint rows get the hashCode of their card friendly id widened to long; grid rows
     * and any other type get 0. Two rows with the same friendly id therefore share an id, and
     * distinct ids can also collide by hash.
     */
    @Override
    public long getItemId(int position) {
        // getItemViewType is evaluated per check, and the cast below relies on type 2 items always
        // being InventoryCardListWrapper; a mismatch throws ClassCastException.
        if (getItemViewType(position) == 2) {
            InventoryCardListWrapper item = (InventoryCardListWrapper) getDataSet().get(position);
            return item.obj.getCardFriendlyId().hashCode();
        }
        if (getItemViewType(position) == 4) {
            InventoryCardListJointWrapper item = (InventoryCardListJointWrapper) getDataSet().get(position);
            return item.obj.getCardFriendlyId().hashCode();
        }
        return 0L;
    }

    /**
     * Fills the three builder fields inherited from the generated base with constructor
     * references, registers each under its view type in a fresh factory, then hands the factory
     * and the base's type check to the adapter; both must be set before any holder is created.
     */
    @Override
    protected void setup() {
        inventoryCardListBuilder = InventoryCardListViewHolder::new;
        inventoryCardGridBuilder = InventoryCardGridViewHolder::new;
        inventoryCardListJointBuilder = InventoryCardListJointViewHolder::new;

        // view types: 2 = list, 3 = grid, 4 = joint list
        ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
        viewHolderFactory.registerViewHolderBuilder(2, inventoryCardListBuilder);
        viewHolderFactory.registerViewHolderBuilder(3, inventoryCardGridBuilder);
        viewHolderFactory.registerViewHolderBuilder(4, inventoryCardListJointBuilder);
        setViewHolderFactory(viewHolderFactory);
        setItemTypeCheck(getItemTypeCheck());
    }

    /**
     * Flips the flag, saves it, and rebinds every row because each bind reads isShowingPrices; for
     * example with prices shown, one call hides them, stores false and returns false.
     */
    public boolean hideOrShowPrices() {
        isShowingPrices = !isShowingPrices;
        PreferencesHelper.setPreferences(context, Constants.INVENTORY_SHOW_PRICES, isShowingPrices);
        notifyDataSetChanged();
        return isShowingPrices;
    }
    /**
     * Builds a custom warning dialog whose delete button removes the item at the position captured
     * when the dialog was built, so that position must still be valid when the user taps delete.
     */
    private void DeleteDialog(Activity context1, final int adapterposition, final String FolderCardFriendlyId) {
        final Dialog dialog = new Dialog(context1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background set a few lines later replaces this one, so the dialog
        // layout's own drawing decides the look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        dialog.setContentView(R.layout.dialog_delete_warning);
        // Together with setCancelable(false) below, neither an outside touch nor the back key
        // closes the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Window size and centring are applied after setContentView so they act on the window that
        // already hosts the layout.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        final Button bt_cancel = (Button) dialog.findViewById(R.id.bt_cancel);
        final Button bt_delete = (Button) dialog.findViewById(R.id.bt_delete);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: the dialog closes, the delete action goes out on the bus, then
                // the item leaves the local list and the removal is announced so RecyclerView
                // animates only that row.
                dialog.dismiss();
                BusHelper.getInstance().post(new DeleteFolderCardAction(FolderCardFriendlyId));
                getDataSet().remove(adapterposition);
                notifyItemRemoved(adapterposition);
            }
        });
        dialog.show();
    }

    /**
     * Stopping any running animation when a row leaves the window keeps a reused view from
     * resuming a stale animation when it is attached again.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolderBase holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * Holder for list rows: card name, set line, edition icon, condition, language, printing and
     * trade icons, bought value and date, win value and percentage, marketplace prices, a swipe
     * panel of action buttons, and a long-press selection mark.
     */
    class InventoryCardListViewHolder extends InventoryCardListViewHolderGenerated {
        private final static String TAG = "InventoryCardListViewHolder";

        private View backgroundView;
        private ConstraintLayout cl_CardListLayout;
        private ImageView iv_Card_Image;
        private ImageView iv_Language;
        private ImageView iv_Condition;
        private ImageView iv_Trade;
        private TextView tv_Card_Name;
        private TextView tv_Card_Type;
        private TextView tv_Invested_Value;
        private TextView tv_win_Value;
        private TextView tv_win_Percentage;
        private CardView cardViewCardListLayout;
        private SwipeLayout swipeLayout;
        private ImageButton ibMinus;
        private ImageButton ibPlus;
        private ImageButton ibDelete;
        private ImageButton ibMoveToFolder;
        private ImageButton ibEdit;
        private ImageButton ibTrade;
        /**
         * Set at the start of each bind and read by every listener below, so button and click
         * handlers always act on the item currently bound to this holder.
         */
        private InventoryCardListWrapper inventoryCardListWrapper;
        private TextView tvCardEdition;
        private ImageView ivCardEdition;
        private TextView tvPrice1Title;
        private TextView tvPrice2Title;
        private TextView tvPrice3Title;
        private TextView tvType1;
        private TextView tvType2;
        private TextView tvEditionCode;
        private TextView tvRarityCode;
        private TextView tv_folder_name;
        private LinearLayout LL_foldername;
        /**
         * Filled with the layout's top margins on the first bind, then used to restore them on
         * each later bind.
         */
        private int[] defaultTopMargins;

        public InventoryCardListViewHolder(@NonNull ViewGroup itemView) {
            super(itemView);
        }
        /**
         * Selection lives in the holder and is changed only by the long-click listener through
         * setRowSelected and setRowUnselected.
         */
        private boolean selected = false;
        private ImageView ivSelectedItem;
        /**
         * A long press on an unselected row first asks the inventory listener to switch the
         * toolbar, then marks the row; a long press on a selected row only unmarks it. Returning
         * true consumes the event so no normal click follows.
         */
        private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (selected) {
                    setRowUnselected();
                } else {
                    inventoryCardListWrapper.getInventoryListener().setNewActionsToolbar();
                    setRowSelected();
                }
                return true;
            }
        };

        /**
         * Cancels this holder's pending or finished image load so the view is free for the next
         * bind.
         */
        @Override
        public void recycle() {
            glideRequestManager.clear(iv_Card_Image);
        }

        private final View.OnClickListener clickListener = view -> {

        };

        /**
         * Stores the row's layout id in the adapter field, then navigates only when it is
         * non-null; a null id ends without navigation.
         */
        private void navigateCardimage(InventoryCardListWrapper inventoryCardListWrapper) {
            layoutId = inventoryCardListWrapper.getValue().getLayoutId();
            if (layoutId != null) {
                // The context is cast to AppCompatActivity for navigation, and the boxed layout id
                // is unboxed after the null check above.
                NavigationHelper.getInstance().navigateToCardImageFragment((AppCompatActivity) context, NavigationHelperBase.NavigationMode.Add, layoutId.longValue());
            }
        }

        /**
         * Looks up every view once per holder; bindViewHolder and the listeners assume each lookup
         * found its view, since they call methods on them without null checks.
         */
        @Override
        public void findViews() {
            cl_CardListLayout = itemView.findViewById(R.id.cl_card_list_layout);
            backgroundView = itemView.findViewById(R.id.iv_selected_item_background);
            iv_Card_Image = itemView.findViewById(R.id.iv_card_image);
            iv_Language = itemView.findViewById(R.id.iv_language);
            iv_Condition = itemView.findViewById(R.id.iv_condition);
            iv_Trade = itemView.findViewById(R.id.iv_trade);
            iv_Printing = itemView.findViewById(R.id.iv_printing);
            ivSelectedItem =  itemView.findViewById(R.id.iv_selected_item);
            tv_Card_Name = itemView.findViewById(R.id.tv_card_name);
            tv_Card_Type = itemView.findViewById(R.id.tv_card_type);
            tv_Invested_Value = itemView.findViewById(R.id.tv_invested_value);
            tv_win_Value = itemView.findViewById(R.id.tv_win_value);
            tv_Date_Bought = itemView.findViewById(R.id.tv_date_bought);
            tv_win_Percentage = itemView.findViewById(R.id.tv_win_percentage);
            cardViewCardListLayout = itemView.findViewById(R.id.cardview_card_list_layout);
            tv_Card_Quantity = itemView.findViewById(R.id.tv_card_quantity);
            tvCardEdition = itemView.findViewById(R.id.tv_card_edition);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            // Registers the right-edge child as the panel revealed when the row is dragged; the
            // action buttons looked up next are reached through that swipe.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemView.findViewById(R.id.swipe_layout_right));
            ibMinus = itemView.findViewById(R.id.ib_minus);
            ibPlus = itemView.findViewById(R.id.ib_plus);
            ibEdit = itemView.findViewById(R.id.ib_edit);
            ibDelete = itemView.findViewById(R.id.ib_delete);
            ibMoveToFolder = itemView.findViewById(R.id.ib_move_to_folder);
            ibTrade = itemView.findViewById(R.id.ib_trade_list);
            // Container for the third price column, hidden by the two-column marketplace cases.
            tv_price_3 = itemView.findViewById(R.id.linearLayout_price_3);
            tvPriceCardValue1 = itemView.findViewById(R.id.price1);
            tvPriceCardValue_foil1 = itemView.findViewById(R.id.price_foil_1);
            tvPriceCardValue2 = itemView.findViewById(R.id.price2);
            tvPriceCardValue_foil2 = itemView.findViewById(R.id.price_foil_2);
            tvPriceCardValue3 = itemView.findViewById(R.id.price3);
            tvPriceCardValue_foil3 = itemView.findViewById(R.id.price_foil_3);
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
        }

        /**
         * Fills the row from the wrapper's value in a fixed order: text, folder line and margins,
         * icons, bought value and date, win figures, image and listeners, then marketplace prices
         * when they are shown.
         */
        @Override
        public void bindViewHolder(Object o) {
            inventoryCardListWrapper = (InventoryCardListWrapper) o;
            // Win value and percentage are read once here and reused for both text and colour
            // further down.
            float winValue = inventoryCardListWrapper.getValue().getWinValue();
            float winPercentage = inventoryCardListWrapper.getValue().getWinPercentage();
            tv_Card_Name.setText(inventoryCardListWrapper.getValue().getName());
            // Prefixes the collector number when present; for example a number of 12 and an
            // expansion name Alpha yield "12, Alpha", while an empty or null number shows only the
            // expansion name.
            if (!TextUtils.isEmpty(inventoryCardListWrapper.getValue().getPrices().getNumberstr())) {
                tv_Card_Type.setText(inventoryCardListWrapper.getValue().getPrices().getNumberstr() + ", " + inventoryCardListWrapper.getValue().getPrices().getExpansionName());
            } else {
                tv_Card_Type.setText(inventoryCardListWrapper.getValue().getPrices().getExpansionName());
            }

            // Must run before the folder branch: it records the layout margins on the first bind
            // and restores them later, so margins changed by an earlier bind in the else branch do
            // not leak into a row that shows the folder line.
            applyDefaultTopMargins();
            // The folder line appears only when the card has a folder name and the adapter was
            // built without a folder id; either condition failing takes the else branch.
            if (inventoryCardListWrapper.getValue().getFolderName()!=null && getFolderfriendlyId==null) {

                tv_folder_name.setText(inventoryCardListWrapper.getValue().getFolderName());
                LL_foldername.setVisibility(View.VISIBLE);

            }else {
                LL_foldername.setVisibility(View.GONE);
                // With the folder line gone, fixed top margins in dp are applied to the other row
                // views. dpToPx converts them to pixels for this context. The visible branch
                // keeps the layout's own margins.
                ConstraintLayout.MarginLayoutParams paramsTypes = (ConstraintLayout.MarginLayoutParams) tv_Card_Type.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramsRarity = (ConstraintLayout.MarginLayoutParams) tvRarityCode.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramsEditionCode = (ConstraintLayout.MarginLayoutParams) tvEditionCode.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramsDateBought = (ConstraintLayout.MarginLayoutParams) tv_Date_Bought.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramsLanguage = (ConstraintLayout.MarginLayoutParams) iv_Language.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramsCondition = (ConstraintLayout.MarginLayoutParams) iv_Condition.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramsPrinting = (ConstraintLayout.MarginLayoutParams) iv_Printing.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramsTrade = (ConstraintLayout.MarginLayoutParams) iv_Trade.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramswinPerc = (ConstraintLayout.MarginLayoutParams) tv_win_Percentage.getLayoutParams();
                ConstraintLayout.MarginLayoutParams paramswinVal = (ConstraintLayout.MarginLayoutParams) tv_win_Value.getLayoutParams();

                paramsTypes.topMargin = DimensionHelper.dpToPx(context, 8, false);
                paramsRarity.topMargin =DimensionHelper.dpToPx(context, 10, false);
                paramsEditionCode.topMargin =DimensionHelper.dpToPx(context, 8, false);
                paramsLanguage.topMargin =DimensionHelper.dpToPx(context, 10, false);
                paramsCondition.topMargin =DimensionHelper.dpToPx(context, 13, false);
                paramsPrinting.topMargin =DimensionHelper.dpToPx(context, 12, false);
                paramsTrade.topMargin =DimensionHelper.dpToPx(context, 13, false);
                paramswinPerc.topMargin =DimensionHelper.dpToPx(context, 9, false);
                paramswinVal.topMargin =DimensionHelper.dpToPx(context, 9, false);

                // The edition text is also in applyDefaultTopMargins' list, so this margin is
                // undone on the next bind like the others.
                ConstraintLayout.MarginLayoutParams paramsCardEdition = (ConstraintLayout.MarginLayoutParams) tvCardEdition.getLayoutParams();
                paramsCardEdition.topMargin =DimensionHelper.dpToPx(context, 8, false);
                tvCardEdition.setLayoutParams(paramsCardEdition);
                tv_Card_Type.setLayoutParams(paramsTypes);
                tvRarityCode.setLayoutParams(paramsRarity);
                tvEditionCode.setLayoutParams(paramsEditionCode);
                iv_Language.setLayoutParams(paramsLanguage);
                iv_Condition.setLayoutParams(paramsCondition);
                iv_Printing.setLayoutParams(paramsPrinting);
                iv_Trade.setLayoutParams(paramsTrade);
                tv_win_Percentage.setLayoutParams(paramswinPerc);
                tv_win_Value.setLayoutParams(paramswinVal);
            }
            tvType1.setText(R.string.type_normal);
            tvType2.setText(R.string.type_foil);
            // The edition icon is a text glyph coloured by rarity, with a 2-pixel shadow in the
            // border colour drawn at zero offset so it reads as an outline.
            tvCardEdition.setText(inventoryCardListWrapper.getValue().getExpansionIcon().getIconCode());
            tvCardEdition.setTextColor(inventoryCardListWrapper.getValue().getExpansionIcon().getRarityColor());
            tvCardEdition.setShadowLayer(2F, 0F, 0F, inventoryCardListWrapper.getValue().getExpansionIcon().getBorderColor());
            // Quantity is shown as plain digits and updated in place by the plus and minus buttons
            // without a rebind.
            tv_Card_Quantity.setText(String.valueOf(inventoryCardListWrapper.getValue().getQuantity()));

            // Condition values start at 1 and index the icon array from 0: condition 1 picks
            // element 0, condition 3 picks element 2. A value of 0 or above the array length
            // throws ArrayIndexOutOfBoundsException.
            iv_Condition.setImageResource(IconHelper.getInstance().getConditionIcons()[inventoryCardListWrapper.getValue().getCondition().getIntValue() - 1]);
            // The language id is a boxed Long unboxed by intValue(), so a null id throws
            // NullPointerException here.
            iv_Language.setImageResource(LanguageHelper.getInstance().getLanguageIconById(context, inventoryCardListWrapper.getValue().getLanguageId().intValue()));
            // Only a printing id of exactly 2 shows the printing icon; every other id hides it and
            // frees its space.
            iv_Printing.setVisibility(inventoryCardListWrapper.getValue().getPrintingId() == 2L ? View.VISIBLE : View.GONE);
            // The trade icon shows when any copies are marked for trade, so a trade quantity of 0
            // or below removes it.
            iv_Trade.setVisibility(inventoryCardListWrapper.getValue().getTradeQuantity() > 0 ? View.VISIBLE : View.GONE);
            // The currency string is the format pattern and the bought price its single argument.
            tv_Invested_Value.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPriceBought()));
            if (inventoryCardListWrapper.getValue().getDateBought() != null) {
                // dateBought is stored as a yyyyMMdd number
                String dateval = String.valueOf(inventoryCardListWrapper.getValue().getDateBought());
                // The stored value must have at least eight digits, split 4, 2 and 2; fewer makes
                // substring throw, and %02d below pads month and day, so a month parsed as 4
                // prints as 04.
                int Year = Integer.parseInt(dateval.substring(0, 4));
                int Month = Integer.parseInt(dateval.substring(4, 6));
                int day = Integer.parseInt(dateval.substring(6, 8));
                String format = String.format("%d-%02d-%02d", Year, Month, day);
                tv_Date_Bought.setText(format);
            } else {
                // An empty string is set rather than skipping the view so a reused holder does not
                // keep the previous card's date.
                tv_Date_Bought.setText("");
            }

            tv_win_Value.setText(PriceHelper.getPriceString(context, winValue, currentCurrency));
            // Zero counts as a win: a win value of 0 is green and -0.5 is red; the percentage
            // below follows the same rule on its own value.
            tv_win_Value.setTextColor(winValue >= 0 ?
                    context.getResources().getColor(R.color.win_green) :
                    context.getResources().getColor(R.color.loss_red));

            tv_win_Percentage.setText(PriceHelper.getPercentageString(context, winPercentage));
            tv_win_Percentage.setTextColor(winPercentage >= 0 ?
                    context.getResources().getColor(R.color.win_green) :
                    context.getResources().getColor(R.color.loss_red));
            // The image address is the remote-config string for the smallest image size, then the
            // layout id, then the PNG extension; the list row uses this smallest variant.
            loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + inventoryCardListWrapper.getValue().getLayoutId() + Constants.PNG_EXTENSION);

            // A new lambda is attached on every bind and captures the wrapper bound now, so a tap
            // opens this row's card image.
            iv_Card_Image.setOnClickListener(view -> navigateCardimage(inventoryCardListWrapper));

            // A tap on the row body goes to the shared detail listener, which reads the wrapper
            // field at tap time.
            cl_CardListLayout.setOnClickListener(cardDetailListener);

            // With prices off, the whole price card is hidden and the switch below is skipped, so
            // its views keep whatever they held before.
            cardViewCardListLayout.setVisibility(isShowingPrices ? View.VISIBLE : View.GONE);

            // All six action buttons share one listener that dispatches on the tapped view's id.
            ibMinus.setOnClickListener(cardOptionsListener);
            ibPlus.setOnClickListener(cardOptionsListener);
            ibEdit.setOnClickListener(cardOptionsListener);
            ibDelete.setOnClickListener(cardOptionsListener);
            ibMoveToFolder.setOnClickListener(cardOptionsListener);
            ibTrade.setOnClickListener(cardOptionsListener);


            if (isShowingPrices) {
                // Each case maps the price model's numbered slots to the normal and foil columns
                // in its own order, and decides row visibility from the slots it shows.
                switch (marketplace) {
                    // Two columns only: normal prices from slots zero and one, foil prices from
                    // slots two and three, and the third column is hidden.
                    case "cardkingdom":
                        tvPrice1Title.setText(R.string.market_sell);
                        tvPrice2Title.setText(R.string.market_buy);
                        tvPriceCardValue1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPriceCardValue2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceCardValue_foil1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceCardValue_foil2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceThree()));
                        tv_price_3.setVisibility(View.GONE);

                        // The normal row uses INVISIBLE, which keeps its space, while the foil row
                        // below uses GONE, which removes it; for example slots zero and one both 0
                        // blank the normal row but leave its height.
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceOne() ==0){
                            tvType1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue2.setVisibility(View.INVISIBLE);
                        }else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPriceCardValue1.setVisibility(View.VISIBLE);
                            tvPriceCardValue2.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceTwo() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceThree() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceCardValue_foil1.setVisibility(View.GONE);
                            tvPriceCardValue_foil2.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil1.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil2.setVisibility(View.VISIBLE);
                        }
                        break;


                    // Three columns with the slots reordered: normal columns show slots one, zero
                    // and two, foil columns show slots five, four and six. This case does not
                    // touch the third column's container visibility.
                    case "mkm":
                        tvPrice1Title.setText(R.string.market_low);
                        tvPrice2Title.setText(R.string.market_avg);
                        tvPrice3Title.setText(R.string.market_trend);
                        tvPriceCardValue1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceCardValue2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPriceCardValue3.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceCardValue_foil1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceFive()));
                        tvPriceCardValue_foil2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceFour()));
                        tvPriceCardValue_foil3.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceSix()));

                        // The normal row hides only when slots zero, one and two are all 0; any
                        // single non-zero slot shows all three values.
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceOne() ==0 && inventoryCardListWrapper.getValue().getPrices().getPriceTwo() ==0){
                            tvType1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue2.setVisibility(View.INVISIBLE);
                            tvPriceCardValue3.setVisibility(View.INVISIBLE);
                        }else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPriceCardValue1.setVisibility(View.VISIBLE);
                            tvPriceCardValue2.setVisibility(View.VISIBLE);
                            tvPriceCardValue3.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceFour() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceFive() ==0 && inventoryCardListWrapper.getValue().getPrices().getPriceSix() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceCardValue_foil1.setVisibility(View.GONE);
                            tvPriceCardValue_foil2.setVisibility(View.GONE);
                            tvPriceCardValue_foil3.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil1.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil2.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil3.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Two columns: normal prices from slots zero and two, foil prices from slots
                    // one and three; the third column is hidden.
                    case "mtgmint":
                        tvPrice1Title.setText(R.string.market_english);
                        tvPrice2Title.setText(R.string.market_chinese);
                        tvPriceCardValue1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPriceCardValue2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceCardValue_foil1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceCardValue_foil2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceThree()));
                        tv_price_3.setVisibility(View.GONE);


                        if (inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceTwo() ==0){
                            tvType1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue2.setVisibility(View.INVISIBLE);
                        }else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPriceCardValue1.setVisibility(View.VISIBLE);
                            tvPriceCardValue2.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceOne() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceThree() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceCardValue_foil1.setVisibility(View.GONE);
                            tvPriceCardValue_foil2.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil1.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil2.setVisibility(View.VISIBLE);
                        }
                        break;


                    // Three columns in slot order, zero to two for normal and three to five for
                    // foil; this case sets no column titles, so the titles keep the layout's own
                    // text.
                    case "tcgplayer":
                        tvPriceCardValue1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceZero()));
                        tvPriceCardValue2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceCardValue3.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceCardValue_foil1.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceThree()));
                        tvPriceCardValue_foil2.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceFour()));
                        tvPriceCardValue_foil3.setText(String.format(currentCurrency, inventoryCardListWrapper.getValue().getPrices().getPriceFive()));

                        if (inventoryCardListWrapper.getValue().getPrices().getPriceZero() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceOne() ==0&& inventoryCardListWrapper.getValue().getPrices().getPriceTwo() ==0){
                            tvType1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue1.setVisibility(View.INVISIBLE);
                            tvPriceCardValue2.setVisibility(View.INVISIBLE);
                            tvPriceCardValue3.setVisibility(View.INVISIBLE);
                        }else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPriceCardValue1.setVisibility(View.VISIBLE);
                            tvPriceCardValue2.setVisibility(View.VISIBLE);
                            tvPriceCardValue3.setVisibility(View.VISIBLE);
                        }
                        // The foil row disappears only when slots three, four and five are all 0.
                        if (inventoryCardListWrapper.getValue().getPrices().getPriceThree() == 0 && inventoryCardListWrapper.getValue().getPrices().getPriceFour() ==0 && inventoryCardListWrapper.getValue().getPrices().getPriceFive() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceCardValue_foil1.setVisibility(View.GONE);
                            tvPriceCardValue_foil2.setVisibility(View.GONE);
                            tvPriceCardValue_foil3.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil1.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil2.setVisibility(View.VISIBLE);
                            tvPriceCardValue_foil3.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }
        }
        /**
         * Declared after bindViewHolder but assigned in findViews like the fields at the top, so
         * they are set before any bind.
         */
        private ImageView iv_Printing;
        private TextView tv_Card_Quantity;
        private TextView tvPriceCardValue1;
        private TextView tvPriceCardValue_foil1;
        private TextView tvPriceCardValue2;
        private TextView tvPriceCardValue_foil2;
        private TextView tvPriceCardValue3;
        private TextView tvPriceCardValue_foil3;
        private TextView tv_Date_Bought;
        private LinearLayout tv_price_3;

        /**
         * Reports the tapped card to the inventory listener, then tells it this holder's current
         * adapter position, in that order.
         */
        private final View.OnClickListener cardDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inventoryCardListWrapper.getInventoryListener().clickCard(inventoryCardListWrapper.getValue());
                inventoryCardListWrapper.getInventoryListener().setAdapterPosition(getAdapterPosition());
            }
        };

        /**
         * Holds all swipe-panel actions; it reads the wrapper field when a button is tapped, so it
         * always acts on the item bound at that moment.
         */
        private final View.OnClickListener cardOptionsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.ib_minus:
                        // Quantity never drops below 1 here: 3 becomes 2 and the change is posted,
                        // while 1 stays 1 and nothing is posted.
                        if (inventoryCardListWrapper.getValue().getQuantity() > 1) {
                            inventoryCardListWrapper.getValue().setQuantity(inventoryCardListWrapper.getValue().getQuantity() - 1);
                            tv_Card_Quantity.setText(String.valueOf(inventoryCardListWrapper.getValue().getQuantity()));
                            // The text is updated before the bus action is posted, so the row
                            // shows the new count without waiting for the action to finish; trade
                            // quantity is sent unchanged.
                            BusHelper.getInstance().post(new UpdateFolderCardQuantityAction(inventoryCardListWrapper.getValue().getQuantity(), inventoryCardListWrapper.getValue().getTradeQuantity(), inventoryCardListWrapper.getValue().getFolderCardFriendlyId()));
                        }
                        break;
                    case R.id.ib_plus:
                        // Adds one with no upper bound, then updates the view and posts the same
                        // quantity action as the minus button.
                        inventoryCardListWrapper.getValue().setQuantity(inventoryCardListWrapper.getValue().getQuantity() + 1);
                        tv_Card_Quantity.setText(String.valueOf(inventoryCardListWrapper.getValue().getQuantity()));
                        BusHelper.getInstance().post(new UpdateFolderCardQuantityAction(inventoryCardListWrapper.getValue().getQuantity(), inventoryCardListWrapper.getValue().getTradeQuantity(), inventoryCardListWrapper.getValue().getFolderCardFriendlyId()));
                        break;
                    case R.id.ib_delete:
                        // Shows a warning alert with delete and cancel buttons in the given style;
                        // only the positive button changes data.
                        DialogHelper.showAlertDialog((Activity) context, R.string.warning, R.string.delete_warning,
                                R.string.delete, R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Posts the delete for this folder card, then removes the
                                        // row at this holder's current adapter position and
                                        // announces that single removal.
                                        BusHelper.getInstance().post(new DeleteFolderCardAction(inventoryCardListWrapper.getValue().getFolderCardFriendlyId()));
                                        getDataSet().remove(getAdapterPosition());
                                        notifyItemRemoved(getAdapterPosition());
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                },
                                R.style.AlertDialogTheme);
                        break;
                    case R.id.ib_edit:
                        // Opens the edit screen with the card value and the folder id stored on
                        // the card itself, which can differ from the wrapper's current folder id
                        // used by the move action.
                        NavigationHelper.getInstance().navigateEditFolderCardFragment((AppCompatActivity) context,
                                inventoryCardListWrapper.getValue(), inventoryCardListWrapper.getValue().getFolderFriendlyId());
                        break;
                    case R.id.ib_move_to_folder:
                        // The sheet receives the card and the folder currently listed, then is
                        // shown on the activity's support fragment manager under the tag
                        // "moveToFolder".
                        MoveToFolderSheetDialogFragment moveToFolderSheetDialog = MoveToFolderSheetDialogFragment.newInstance();
                        moveToFolderSheetDialog.setFolderCard(inventoryCardListWrapper.getValue());
                        moveToFolderSheetDialog.setCurrentFolderFriendlyId(inventoryCardListWrapper.getCurrentFolderFriendlyId());
                        moveToFolderSheetDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "moveToFolder");
                        break;
                    case R.id.ib_trade_list:
                        // The sheet gets the total quantity as available copies, the current trade
                        // count and the folder card id.
                        AddToTradeListSheetDialogFragment addToTradeListSheetDialog = AddToTradeListSheetDialogFragment.newInstance();
                        addToTradeListSheetDialog.setAvailableCards(inventoryCardListWrapper.getValue().getQuantity());
                        addToTradeListSheetDialog.setTradeCards(inventoryCardListWrapper.getValue().getTradeQuantity());
                        addToTradeListSheetDialog.setFolderCardFriendlyId(inventoryCardListWrapper.getValue().getFolderCardFriendlyId());
                        // When the sheet reports a new trade count, the model is updated and this
                        // row is rebound, which refreshes the trade icon through bindViewHolder.
                        addToTradeListSheetDialog.setReloadListener(tradeCards -> {
                            inventoryCardListWrapper.getValue().setTradeQuantity(tradeCards);
                            notifyItemChanged(getAdapterPosition());
                        });
                        addToTradeListSheetDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                        // Closes the swipe panel after the sheet is shown; the other actions leave
                        // it as it is.
                        swipeLayout.close();
                        break;
                }

            }

        };

        /**
         * Shows the selection mark and background and sets the row's selected state;
         * setRowUnselected undoes exactly these three changes plus the flag.
         */
        private void setRowSelected() {
            ivSelectedItem.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
            cl_CardListLayout.setSelected(true);
            selected = true;
        }

        /**
         * The first call sees a null array and only records each view's current top margin; every
         * later call writes those recorded values back. Capture and restore use the same array
         * literal, so index i always refers to the same view.
         */
        private void applyDefaultTopMargins() {
            View[] views = {tv_Card_Type, tvRarityCode, tvEditionCode, iv_Language, iv_Condition, iv_Printing, iv_Trade, tv_win_Percentage, tv_win_Value, tvCardEdition};
            // For example, on the first bind a layout margin of 4 px on the set line is stored at
            // index 0; after the else branch sets it to 8 dp in pixels, the next bind restores 4
            // px before deciding again.
            boolean capture = defaultTopMargins == null;
            if (capture) {
                defaultTopMargins = new int[views.length];
            }
            for (int i = 0; i < views.length; i++) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) views[i].getLayoutParams();
                if (capture) {
                    defaultTopMargins[i] = params.topMargin;
                } else {
                    params.topMargin = defaultTopMargins[i];
                    views[i].setLayoutParams(params);
                }
            }
        }

        private void setRowUnselected() {
            ivSelectedItem.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            cl_CardListLayout.setSelected(false);
            selected = false;

        }

        /**
         * Requests the image at the view's current width and height, centred inside, with the
         * loading drawable shown both while loading and on error.
         */
        private void loadCardImage(String imageUrl) {
            RequestOptions options = new RequestOptions()
                    .override(iv_Card_Image.getWidth(), iv_Card_Image.getHeight())

                    .placeholder(R.drawable.ic_loading_card)
                    .centerInside()
                    .error(R.drawable.ic_loading_card);
            glideRequestManager.load(imageUrl).apply(options).into(iv_Card_Image);
        }
    }


    /**
     * Grid tile holder: image, quantity, condition, language, printing and trade icons, bought
     * value, win figures, set name, optional folder name and marketplace prices with abbreviated
     * titles.
     */
    class InventoryCardGridViewHolder extends InventoryCardGridViewHolderGenerated {
        private final static String TAG = "InventoryCardGridViewHolder";

        private CardView cvRoot;
        private ImageView ivCardImage;
        private ImageView ivLanguage;
        private ImageView ivCondition;
        private ImageView ivTrade;
        private TextView tvInvestedValue;
        private TextView tvWinValue;
        private TextView tvWinPercentage;
        private InventoryCardGridWrapper inventoryCardGridWrapper;
        private TextView tvCardEdition;
        private TextView tvPrice1;
        private TextView tvPriceFoil1;
        private TextView tvPrice2;
        private TextView tvPriceFoil2;
        private TextView tvCardQuantity;
        private TextView tvPrice3;
        private TextView tvPriceFoil3;
        private TextView tvPrice1Title;
        private TextView tvPrice2Title;
        private TextView tvPrice3Title;
        private TextView tvType2;
        private TextView tvType1;
        private LinearLayout llPrice3;
        private LinearLayout llPrices;
        private TextView tvEditionCode;
        private TextView tv_folder_name;
        private LinearLayout LL_foldername;
        private ImageView ivPrinting;
        private LinearLayout LL_invested;
        private TextView tv_set_name;


        public InventoryCardGridViewHolder(@NonNull ViewGroup itemView) {
            super(itemView);
        }

        /**
         * Clears this tile's image load from the shared Glide manager before the view is reused.
         */
        @Override
        public void recycle() {
            glideRequestManager.clear(ivCardImage);
        }

        @Override
        public void findViews() {
            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            tvCardQuantity = itemView.findViewById(R.id.tv_card_quantity);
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
            llPrices = itemView.findViewById(R.id.ll_prices);
            LL_invested=itemView.findViewById(R.id.LL_invested);
            cvRoot = itemView.findViewById(R.id.cv_root);
            tvCardEdition = itemView.findViewById(R.id.tv_card_edition);
            tvEditionCode = itemView.findViewById(R.id.tv_edition_code);
            tv_folder_name = itemView.findViewById(R.id.tv_folder_name);
            LL_foldername = itemView.findViewById(R.id.LL_foldername);
            tv_set_name = itemView.findViewById(R.id.tv_set_name);
        }

        /**
         * Binds the same model fields as the list row but with short fixed type labels, a larger
         * image variant, no margin adjustment and a tile-wide click.
         */
        @Override
        public void bindViewHolder(Object o) {
            inventoryCardGridWrapper = (InventoryCardGridWrapper) o;
            tvType1.setText("N");
            tvType2.setText("F");
            tvCardEdition.setText(inventoryCardGridWrapper.getValue().getExpansionIcon().getIconCode());
            tvCardEdition.setTextColor(inventoryCardGridWrapper.getValue().getExpansionIcon().getRarityColor());
            tvCardEdition.setShadowLayer(2F, 0F, 0F, inventoryCardGridWrapper.getValue().getExpansionIcon().getBorderColor());

            float winValue = inventoryCardGridWrapper.getValue().getWinValue();
            float winPercentage = inventoryCardGridWrapper.getValue().getWinPercentage();



            // The whole tile acts as one click target, leading to the card detail callback.
            itemView.setOnClickListener(cardDetailListener);
            tvCardQuantity.setText(String.valueOf(inventoryCardGridWrapper.getValue().getQuantity()));
            // Same 1-based condition indexing as the list row: condition 2 picks array element 1.
            ivCondition.setImageResource(IconHelper.getInstance().getConditionIcons()[inventoryCardGridWrapper.getValue().getCondition().getIntValue() - 1]);
            ivLanguage.setImageResource(LanguageHelper.getInstance().getLanguageIconById(context, inventoryCardGridWrapper.getValue().getLanguageId().intValue()));
            ivPrinting.setVisibility(inventoryCardGridWrapper.getValue().getPrintingId() == 2L ? View.VISIBLE : View.GONE);
            ivTrade.setVisibility(inventoryCardGridWrapper.getValue().getTradeQuantity() > 0 ? View.VISIBLE : View.GONE);
            tvInvestedValue.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPriceBought()));
            tvWinValue.setText(PriceHelper.getPriceString(context, winValue, currentCurrency));
            tvWinPercentage.setText(PriceHelper.getPercentageString(context, winPercentage));
            tvWinValue.setTextColor(winValue >= 0 ?
                    context.getResources().getColor(R.color.win_green) :
                    context.getResources().getColor(R.color.loss_red));
            tvWinPercentage.setTextColor(winPercentage >= 0 ?
                    context.getResources().getColor(R.color.win_green) :
                    context.getResources().getColor(R.color.loss_red));
            // Uses the remote-config string for the small image size, one step larger than the
            // list row's variant.
            loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SMALL_KEY) + inventoryCardGridWrapper.getValue().getLayoutId() + Constants.PNG_EXTENSION);


            // With prices off, both the invested line and the price block are hidden, and the
            // switch below is skipped.
            LL_invested.setVisibility(isShowingPrices ? View.VISIBLE : View.GONE);
            llPrices.setVisibility(isShowingPrices ? View.VISIBLE : View.GONE);


            tv_set_name.setText(inventoryCardGridWrapper.getValue().getPrices().getExpansionName());

            // Same folder rule as the list row; hiding the line here needs no margin changes.
            if (inventoryCardGridWrapper.getValue().getFolderName()!=null && getFolderfriendlyId==null) {
                tv_folder_name.setText(inventoryCardGridWrapper.getValue().getFolderName());
                LL_foldername.setVisibility(View.VISIBLE);
            }else {
                LL_foldername.setVisibility(View.GONE);
            }

            if (isShowingPrices) {
                switch (marketplace) {
                    // Unlike the list row, the grid uses GONE for the normal row too, so a tile
                    // with both normal slots at 0 loses that row's height.
                    case "cardkingdom":
                        tvPrice1Title.setText(R.string.market_sell_abr);
                        tvPrice2Title.setText(R.string.market_buy_abr);
                        tvPrice1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceFoil1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceThree()));
                        llPrice3.setVisibility(View.GONE);

                        if (inventoryCardGridWrapper.getValue().getPrices().getPriceZero() == 0 && inventoryCardGridWrapper.getValue().getPrices().getPriceOne() ==0){
                            tvType1.setVisibility(View.GONE);
                            tvPrice1.setVisibility(View.GONE);
                            tvPrice2.setVisibility(View.GONE);
                        }else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPrice1.setVisibility(View.VISIBLE);
                            tvPrice2.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardGridWrapper.getValue().getPrices().getPriceTwo() == 0 && inventoryCardGridWrapper.getValue().getPrices().getPriceThree() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                        }
                        break;


                    // Slots map as in the list row's three-column case; this case decides only the
                    // foil row's visibility, so normal-row views keep the visibility they already
                    // had.
                    case "mkm":
                        tvPrice1Title.setText(R.string.market_low_abr);
                        tvPrice2Title.setText(R.string.market_avg_abr);
                        tvPrice3Title.setText(R.string.market_trend_abr);
                        tvPrice1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceOne()));
                        tvPrice2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice3.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceFive()));
                        tvPriceFoil2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceFour()));
                        tvPriceFoil3.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceSix()));

                        if (inventoryCardGridWrapper.getValue().getPrices().getPriceFour() == 0 && inventoryCardGridWrapper.getValue().getPrices().getPriceFive() ==0 && inventoryCardGridWrapper.getValue().getPrices().getPriceSix() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                            tvPriceFoil3.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                            tvPriceFoil3.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Two columns: normal from slots zero and two, foil from slots one and three;
                    // the third column is hidden.
                    case "mtgmint":
                        tvPrice1Title.setText(R.string.market_english_abr);
                        tvPrice2Title.setText(R.string.market_chinese_abr);
                        tvPrice1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceOne()));
                        tvPriceFoil2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceThree()));
                        llPrice3.setVisibility(View.GONE);

                        if (inventoryCardGridWrapper.getValue().getPrices().getPriceZero() == 0 && inventoryCardGridWrapper.getValue().getPrices().getPriceTwo() == 0) {
                            tvType1.setVisibility(View.GONE);
                            tvPrice1.setVisibility(View.GONE);
                            tvPrice2.setVisibility(View.GONE);
                        } else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPrice1.setVisibility(View.VISIBLE);
                            tvPrice2.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardGridWrapper.getValue().getPrices().getPriceOne() == 0 && inventoryCardGridWrapper.getValue().getPrices().getPriceThree() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                        }
                        break;


                    // Three columns in slot order with low, mid and market titles; the normal row
                    // hides when slots zero to two are all 0, the foil row when slots three to
                    // five are all 0.
                    case "tcgplayer":
                        tvPrice1Title.setText(R.string.market_low_abr);
                        tvPrice2Title.setText(R.string.market_mid_abr);
                        tvPrice3Title.setText(R.string.market_market_abr);
                        tvPrice1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceZero()));
                        tvPrice2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceOne()));
                        tvPrice3.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceTwo()));
                        tvPriceFoil1.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceThree()));
                        tvPriceFoil2.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceFour()));
                        tvPriceFoil3.setText(String.format(currentCurrency, inventoryCardGridWrapper.getValue().getPrices().getPriceFive()));
                        
                        if (inventoryCardGridWrapper.getValue().getPrices().getPriceZero() == 0 && inventoryCardGridWrapper.getValue().getPrices().getPriceOne() ==0&&inventoryCardGridWrapper.getValue().getPrices().getPriceTwo() ==0){
                            tvType1.setVisibility(View.GONE);
                            tvPrice1.setVisibility(View.GONE);
                            tvPrice2.setVisibility(View.GONE);
                            tvPrice3.setVisibility(View.GONE);
                        }else {
                            tvType1.setVisibility(View.VISIBLE);
                            tvPrice1.setVisibility(View.VISIBLE);
                            tvPrice2.setVisibility(View.VISIBLE);
                            tvPrice3.setVisibility(View.VISIBLE);
                        }
                        if (inventoryCardGridWrapper.getValue().getPrices().getPriceThree() == 0 && inventoryCardGridWrapper.getValue().getPrices().getPriceFour() ==0&& inventoryCardGridWrapper.getValue().getPrices().getPriceFive() ==0){
                            tvType2.setVisibility(View.GONE);
                            tvPriceFoil1.setVisibility(View.GONE);
                            tvPriceFoil2.setVisibility(View.GONE);
                            tvPriceFoil3.setVisibility(View.GONE);
                        }else {
                            tvType2.setVisibility(View.VISIBLE);
                            tvPriceFoil1.setVisibility(View.VISIBLE);
                            tvPriceFoil2.setVisibility(View.VISIBLE);
                            tvPriceFoil3.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }
        }

        /**
         * Only reports the tapped card; unlike the list row, it does not pass the adapter
         * position.
         */
        private final View.OnClickListener cardDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inventoryCardGridWrapper.getInventoryListener().clickCard(inventoryCardGridWrapper.getValue());
            }
        };

        /**
         * Same options as the list row's loader: current view size, centred inside, loading
         * drawable as placeholder and error image.
         */
        private void loadCardImage(String imageUrl) {
            RequestOptions options = new RequestOptions()
                    .override(ivCardImage.getWidth(), ivCardImage.getHeight())

                    .placeholder(R.drawable.ic_loading_card)
                    .centerInside()
                    .error(R.drawable.ic_loading_card);
            glideRequestManager.load(imageUrl).apply(options).into(ivCardImage);
        }
    }


    /**
     * Compact row holder showing name, quantity, extended type, bought value and an art image;
     * tapping it asks the listener to expand the card rather than open its details.
     */
    class InventoryCardListJointViewHolder extends InventoryCardListJointViewHolderGenerated {
        private final static String TAG = "InventoryCardListJointViewHolder";

        private TextView tvCardName;
        private ImageView ivCardImage;
        private TextView tvInvestedValue;
        private TextView tvCardType;
        private TextView tvCardQuantity;
        private InventoryCardListJointWrapper inventoryCardListJointWrapper;


        public InventoryCardListJointViewHolder(@NonNull ViewGroup itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            ivCardImage = itemView.findViewById(R.id.iv_card_image);
            tvCardQuantity = itemView.findViewById(R.id.tv_inventory_card_quantity);
            tvInvestedValue = itemView.findViewById(R.id.tv_invested_value);
            tvCardType = itemView.findViewById(R.id.tv_card_type);
        }

        /**
         * Binds text first, then starts the image load and attaches the click listener.
         */
        @Override
        public void bindViewHolder(Object o) {
            inventoryCardListJointWrapper = (InventoryCardListJointWrapper) o;
            tvCardName.setText(inventoryCardListJointWrapper.getValue().getName());
            tvCardQuantity.setText(String.valueOf(inventoryCardListJointWrapper.getValue().getQuantity()));
            tvCardType.setText(inventoryCardListJointWrapper.getValue().getExtendedType());
            tvInvestedValue.setText(String.format(currentCurrency, inventoryCardListJointWrapper.getValue().getPriceBought()));
            // The address joins a remote-config string read by a literal key, the layout id and a
            // JPEG extension, unlike the other holders, which use constant keys and PNG.
            loadCardImage(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + inventoryCardListJointWrapper.getValue().getLayoutId() + ".jpg");
            itemView.setOnClickListener(cardDetailListener);
        }

        /**
         * Records the adapter position first, then asks the listener to expand the card for the
         * current folder and the card's layout info id.
         */
        private final View.OnClickListener cardDetailListener = view -> {
            inventoryCardListJointWrapper.getInventoryListener().setAdapterPosition(getAdapterPosition());
            inventoryCardListJointWrapper.getInventoryListener().expandCard(inventoryCardListJointWrapper.getCurrentFolderFriendlyId(), inventoryCardListJointWrapper.getValue().getLayoutInfoId());

        };

        /**
         * The second override call replaces the size set by the first, so the image loads at its
         * original size; there is no placeholder, and errors show the launcher background
         * drawable.
         */
        private void loadCardImage(String imageUrl) {
            RequestOptions options = new RequestOptions()
                    .override(ivCardImage.getWidth(), ivCardImage.getHeight())

                    .override(Target.SIZE_ORIGINAL)
                    .error(R.drawable.ic_launcher_background);
            glideRequestManager.load(imageUrl).apply(options).into(ivCardImage);
        }
    }

    }
