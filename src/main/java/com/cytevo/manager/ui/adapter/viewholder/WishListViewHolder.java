/*
 * Binds one wish-list entry to a list row and handles that row's buttons. findViews caches the
 * row's child views, and bindViewHolder then fills the name, quantity, set text, condition,
 * language and printing icons, and a thumbnail. When the price preference is on, bindViewHolder
 * also lays out the normal and foil prices in a way chosen by the marketplace label stored in
 * preferences. bindViewHolder keeps the wrapper in a field that the click listeners read later, so
 * they act on the entry bound last. The minus and plus buttons change the quantity on the model
 * itself and post an update on the bus; delete posts a delete action and tells the adapter to drop
 * the row.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.app.Activity;
import android.app.Dialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DialogHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteWishListCardAction;
import com.cytevo.manager.business.action.UpdateWishListCardQuantityAction;
import com.cytevo.manager.business.model.WishListCardLayoutModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.WishListViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.WishListWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Uses itemView and context inherited from the generated base class. findViews must have run
 * before bindViewHolder, because binding writes only to the fields it caches.
 */
public class WishListViewHolder extends WishListViewHolderGenerated {

    private static final String TAG = "WishListViewHolder";

    private ImageView ivCardEdition;
    private ConstraintLayout constraintLayout;
    private ImageView ivCardImage;
    private ImageView ivLanguage;
    private ImageView ivCondition;
    private ImageView ivPrinting;
    private ImageView ivSelectedItem;
    private TextView tvCardName;
    private TextView tvCardType;
    private CardView cardView;
    private TextView tvQuantity;
    private TextView tvCardEdition;
    private SwipeLayout swipeLayout;
    private ImageButton ibMinus;
    private ImageButton ibPlus;
    private ImageButton ibDelete;
    private int lastPosition = -1;
    /**
     * Replaced on every bind and read by the listeners when a click happens. It stays null until
     * the first bind.
     */
    private WishListWrapper wishListWrapper;
    private TextView tvRarityCode;
    private TextView tvEditionCode;

    /**
     * The normal row has three price columns and the foil row has three. The third column of each
     * sits in llPrice3, which is hidden for two-column marketplaces.
     */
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
    private LinearLayout llPrice3;
    /**
     * Used as the String.format pattern for every price, so it needs a specifier that matches the
     * price value. With a floating price, a pattern like "%.2f €" turns 3.5 into "3.50 €". It is
     * read once when the holder is built, so a currency change only reaches holders created after
     * it.
     */
    private String currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();

    public WishListViewHolder(ViewGroup itemView) {
        super(itemView);
    }



    /**
     * Looks up each child view once per holder, so recycling does not search the view tree again.
     * An id that is missing from the inflated layout leaves its field null, and the failure then
     * shows up in bindViewHolder.
     */
    @Override
    public void findViews() {
        ivCardEdition = (ImageView) itemView.findViewById(R.id.iv_card_edition);
        constraintLayout = itemView.findViewById(R.id.cl_card_list_layout);
        ivCardImage = itemView.findViewById(R.id.iv_card_image);
        ivLanguage = itemView.findViewById(R.id.iv_language);
        ivCondition = itemView.findViewById(R.id.iv_condition);
        ivPrinting = itemView.findViewById(R.id.iv_printing);
        ivSelectedItem = itemView.findViewById(R.id.iv_selected_item);
        tvCardName = itemView.findViewById(R.id.tv_card_name);
        tvCardType = itemView.findViewById(R.id.tv_card_type);
        cardView = (CardView) itemView.findViewById(R.id.cardview_card_list_layout);
        tvQuantity = (TextView) itemView.findViewById(R.id.tv_wish_quantity);
        tvCardEdition = (TextView) itemView.findViewById(R.id.tv_card_edition);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
        ibDelete = (ImageButton) itemView.findViewById(R.id.ib_delete);
        ibPlus = (ImageButton) itemView.findViewById(R.id.ib_plus);
        ibMinus = (ImageButton) itemView.findViewById(R.id.ib_minus);
        llPrice3 = itemView.findViewById(R.id.linearLayout_price_3);
        tvPrice1 = (TextView) itemView.findViewById(R.id.price1);
        tvPriceFoil1 = (TextView) itemView.findViewById(R.id.price_foil_1);
        tvPrice2 = (TextView) itemView.findViewById(R.id.price2);
        tvPriceFoil2 = (TextView) itemView.findViewById(R.id.price_foil_2);
        tvPrice3 = (TextView) itemView.findViewById(R.id.price3);
        tvPriceFoil3 = (TextView) itemView.findViewById(R.id.price_foil_3);
        tvType1 = (TextView) itemView.findViewById(R.id.type_1);
        tvType2 = (TextView) itemView.findViewById(R.id.type_2);
        tvPrice1Title = (TextView) itemView.findViewById(R.id.price1_title);
        tvPrice2Title = (TextView) itemView.findViewById(R.id.price2_title);
        tvPrice3Title = (TextView) itemView.findViewById(R.id.price3_title);
        tvEditionCode = (TextView) itemView.findViewById(R.id.tv_edition_code);
        tvRarityCode = (TextView) itemView.findViewById(R.id.tv_card_rarity);
    }

    /**
     * Casts the item to WishListWrapper, so any other item type throws ClassCastException. Each
     * visibility check sets both branches, so a recycled row does not keep the previous entry's
     * shown or hidden price rows.
     */
    @Override
    public void bindViewHolder(Object o) {
        wishListWrapper = (WishListWrapper) o;
        tvCardName.setText(wishListWrapper.obj.getName());
        tvQuantity.setText(String.valueOf(wishListWrapper.obj.getQuantity()));

        // Puts the collector number in front when there is one: number "123" with expansion
        // "Alpha" gives "123, Alpha". TextUtils.isEmpty treats null like empty, so either one
        // shows only the expansion name.
        if (!TextUtils.isEmpty(wishListWrapper.obj.getPrices().getNumberstr())) {
            tvCardType.setText(wishListWrapper.obj.getPrices().getNumberstr()
                    + ", "
                    + wishListWrapper.obj.getPrices().getExpansionName());
        } else {
            tvCardType.setText(wishListWrapper.obj.getPrices().getExpansionName());
        }
        // Read on every bind, so rows follow the marketplace chosen now. A null label would make
        // the String switch below throw NullPointerException.
        String marketplaceLabel = ManagerPreferencesHelper.getInstance().getMarketplaceLabel();

        // The row captions are reset on each bind. The price titles are set only inside those
        // switch cases that give them values.
        tvType1.setText(R.string.type_normal);
        tvType2.setText(R.string.type_foil);

        //rarity
        tvCardEdition.setText(wishListWrapper.obj.getExpansionIcon().getIconCode());
        // Colors the edition glyph with the rarity color and outlines it with a blurred shadow of
        // radius 2 in the border color. The zero x and y offsets make the outline surround the
        // glyph evenly.
        tvCardEdition.setTextColor(wishListWrapper.obj.getExpansionIcon().getRarityColor());
        tvCardEdition.setShadowLayer(2, 0, 0, wishListWrapper.obj.getExpansionIcon().getBorderColor());

        //condition icon
        ivCondition.setImageResource(IconHelper.getInstance().getConditionIcons()[wishListWrapper.obj.getCondition().getIntValue() - 1]);
        //language icon
        ivLanguage.setImageResource(LanguageHelper.getInstance().getLanguageIconById(context, (int) wishListWrapper.obj.getLanguageId().intValue()));
        //printing icon, shown only for printing id 2
        ivPrinting.setVisibility(wishListWrapper.obj.getPrintingId().longValue() == 2 ? View.VISIBLE : View.GONE);
        // The URL is the remote-config base string, then the layout id, then the PNG extension. A
        // base B and layout id 42 give B + "42" + the extension.
        loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + wishListWrapper.obj.getLayoutId() + Constants.PNG_EXTENSION);

        // The listeners are final fields, so binding only reattaches them and creates no new
        // objects per row.
        constraintLayout.setOnClickListener(cardDetailListener);
        // The price card shows when the preference is true or has never been set. The same
        // preference guards the price block below, so rows with prices hidden skip all price
        // formatting.
        cardView.setVisibility(PreferencesHelper.getPreferences(context.getApplicationContext(), Constants.WISHLIST_SHOW_PRICES, true)? View.VISIBLE: View.GONE );
        ibMinus.setOnClickListener(cardOptionsListener);
        ibPlus.setOnClickListener(cardOptionsListener);
        ibDelete.setOnClickListener(cardOptionsListener);

        if (PreferencesHelper.getPreferences(context.getApplicationContext(), Constants.WISHLIST_SHOW_PRICES, true)) {
            // A label that matches none of the four cases changes nothing, and the price texts
            // stay as the layout or an earlier bind left them.
            switch (marketplaceLabel) {
                // Three-column layout titled low, average and trend. The normal row shows prices
                // one, zero and two in that order, and the foil row shows five, four and six.
                case "mkm":
                    //Label first
                    tvPrice1Title.setText(R.string.market_low);
                    tvPrice2Title.setText(R.string.market_avg);
                    tvPrice3Title.setText(R.string.market_trend);
                    //Normal second
                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));
                    //Foil third
                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFive()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFour()));
                    tvPriceFoil3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceSix()));
                    // The third column is made visible again because this recycled row may have
                    // been bound earlier under a two-column label, which hides it.
                    llPrice3.setVisibility(View.VISIBLE);

                    //Type normal
                    if ((wishListWrapper.obj.getPrices().getPriceZero() == 0) && (wishListWrapper.obj.getPrices().getPriceOne() == 0) && (wishListWrapper.obj.getPrices().getPriceTwo() == 0)) {
                        // A normal row whose three prices are all zero is made INVISIBLE, not
                        // GONE, so it keeps its space and the columns stay aligned. Prices 0, 0, 0
                        // hide it; 0, 1.5, 0 show all three.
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

                    //Type foil
                    if ((wishListWrapper.obj.getPrices().getPriceFour() == 0) && (wishListWrapper.obj.getPrices().getPriceFive() == 0) && (wishListWrapper.obj.getPrices().getPriceSix() == 0)) {
                        // The foil row uses GONE instead, so a card with no foil prices collapses
                        // that row and takes no space.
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

                // Two-column layout titled sell and buy. The normal row shows prices zero and one,
                // the foil row shows two and three, and the third column is hidden.
                case "cardkingdom":
                    //Label first
                    tvPrice1Title.setText(R.string.market_sell);
                    tvPrice2Title.setText(R.string.market_buy);
                    //Normal second
                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));
                    //Foil third
                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceThree()));
                    llPrice3.setVisibility(View.GONE);

                    //Type normal
                    if ((wishListWrapper.obj.getPrices().getPriceZero() == 0) && (wishListWrapper.obj.getPrices().getPriceOne() == 0)) {
                        // The normal row hides only when prices zero and one are both zero. A
                        // single non-zero value shows both columns, including the zero one.
                        tvType1.setVisibility(View.INVISIBLE);
                        tvPrice1.setVisibility(View.INVISIBLE);
                        tvPrice2.setVisibility(View.INVISIBLE);
                    } else {
                        tvType1.setVisibility(View.VISIBLE);
                        tvPrice1.setVisibility(View.VISIBLE);
                        tvPrice2.setVisibility(View.VISIBLE);
                    }

                    //Type foil
                    if ((wishListWrapper.obj.getPrices().getPriceTwo() == 0) && (wishListWrapper.obj.getPrices().getPriceThree() == 0)) {
                        // The foil row collapses only when prices two and three are both zero,
                        // matching the two foil values shown above.
                        tvType2.setVisibility(View.GONE);
                        tvPriceFoil1.setVisibility(View.GONE);
                        tvPriceFoil2.setVisibility(View.GONE);
                    } else {
                        tvType2.setVisibility(View.VISIBLE);
                        tvPriceFoil1.setVisibility(View.VISIBLE);
                        tvPriceFoil2.setVisibility(View.VISIBLE);
                    }
                    break;

                // Three-column layout that sets no titles, so the titles keep what the layout or
                // an earlier bind gave them. The normal row uses prices zero, one and two, and the
                // foil row uses three, four and five.
                case "tcgplayer":
                    //Normal first
                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));
                    tvPrice3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));
                    //Foil second
                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceThree()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFour()));
                    tvPriceFoil3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFive()));
                    llPrice3.setVisibility(View.VISIBLE);

                    //Type normal
                    if ((wishListWrapper.obj.getPrices().getPriceZero() == 0) && (wishListWrapper.obj.getPrices().getPriceOne() == 0) && (wishListWrapper.obj.getPrices().getPriceTwo() == 0)) {
                        // Same rule as the first three-column case, applied to prices zero, one
                        // and two: all zero hides the row but keeps its space.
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

                    //Type foil
                    if ((wishListWrapper.obj.getPrices().getPriceThree() == 0) && (wishListWrapper.obj.getPrices().getPriceFour() == 0) && (wishListWrapper.obj.getPrices().getPriceFive() == 0)) {
                        // The foil row collapses when prices three, four and five are all zero.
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

                // Two-column layout titled english and chinese. The normal row takes prices zero
                // and two and the foil row takes one and three, so each column pairs a normal
                // price with the foil price beside it in the list.
                case "mtgmint":
                    //Label 1
                    tvPrice1Title.setText(R.string.market_english);
                    tvPrice2Title.setText(R.string.market_chinese);
                    //Normal 1
                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));
                    //Foil 2
                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceThree()));
                    llPrice3.setVisibility(View.GONE);

                    //Type normal
                    if ((wishListWrapper.obj.getPrices().getPriceZero() == 0) && (wishListWrapper.obj.getPrices().getPriceTwo() == 0)) {
                        // The normal row hides when prices zero and two are both zero. The foil
                        // check below tests one and three, to match what was shown.
                        tvType1.setVisibility(View.INVISIBLE);
                        tvPrice1.setVisibility(View.INVISIBLE);
                        tvPrice2.setVisibility(View.INVISIBLE);
                    } else {
                        tvType1.setVisibility(View.VISIBLE);
                        tvPrice1.setVisibility(View.VISIBLE);
                        tvPrice2.setVisibility(View.VISIBLE);
                    }

                    //Type foil
                    if ((wishListWrapper.obj.getPrices().getPriceOne() == 0) && (wishListWrapper.obj.getPrices().getPriceThree() == 0)) {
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
     * Uses the loading drawable as both the placeholder and the error image, scaled center-inside.
     * Glide drops an earlier request on the same view, so a recycled row does not end up showing
     * the previous card's image.
     */
    private void loadCardImage(String url) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading_card).centerInside().error(R.drawable.ic_loading_card);

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(ivCardImage);
    }

    /**
     * Opens the card detail in Add mode for the bound layout id. context must be an
     * AppCompatActivity, or the cast throws ClassCastException.
     */
    final private View.OnClickListener cardDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NavigationHelper.getInstance().navigateToCardDetailHolderFragment((AppCompatActivity) context, NavigationHelperBase.NavigationMode.Add, wishListWrapper.obj.getLayoutId(), null);
        }
    };

    /**
     * One listener serves all three buttons and tells them apart by view id. Because it reads
     * wishListWrapper when clicked, it acts on whichever entry is bound at that moment.
     */
    final private View.OnClickListener cardOptionsListener = view -> {
        int id = view.getId();

        if (id == R.id.ib_delete) {
            // Nothing is deleted until the confirm button is pressed; the negative button only
            // closes the alert.
            DialogHelper.showAlertDialog((Activity) context, R.string.warning, R.string.delete_warning, R.string.delete, R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Posts the delete on the bus first, then removes the row locally.
                    // getAdapterPosition is read when the delete is confirmed, so it reflects any
                    // moves since the alert opened, and it can be -1 if the row has already left
                    // the adapter.
                    BusHelper.getInstance().post(new DeleteWishListCardAction(((WishListCardLayoutModel) wishListWrapper.obj).getWishListCardFriendlyId()));
                    wishListWrapper.getDeleteFromAdapterListener().onDelete(getAdapterPosition());
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, R.style.AlertDialogTheme);

        } else if (id == R.id.ib_minus) {
            // This button never takes the quantity below 1. At 1 a press does nothing; at 3 it
            // becomes 2, the text updates and 2 is posted.
            if (wishListWrapper.obj.getQuantity() > 1) {
                wishListWrapper.obj.setQuantity(wishListWrapper.obj.getQuantity() - 1);
                tvQuantity.setText(String.valueOf(wishListWrapper.obj.getQuantity()));
                BusHelper.getInstance().post(new UpdateWishListCardQuantityAction(wishListWrapper.obj.getWishListCardFriendlyId(), wishListWrapper.obj.getQuantity()));
            }

        } else if (id == R.id.ib_plus) {
            // There is no upper bound: each press adds one, updates the text and posts the new
            // total, so 2 becomes 3.
            wishListWrapper.obj.setQuantity(wishListWrapper.obj.getQuantity() + 1);
            tvQuantity.setText(String.valueOf(wishListWrapper.obj.getQuantity()));
            BusHelper.getInstance().post(new UpdateWishListCardQuantityAction(wishListWrapper.obj.getWishListCardFriendlyId(), wishListWrapper.obj.getQuantity()));
        }
    };


    /**
     * Builds a delete confirmation from the dialog_delete_warning layout, with no title, centered
     * and sized to its content. Only its delete button posts the delete action and removes the
     * row.
     */
    private void DeleteDialog(Activity currentContext, int cardPosition, String layoutId) {
        final Dialog dialog = new Dialog(currentContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        dialog.setContentView(R.layout.dialog_delete_warning);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // This transparent background replaces the white one set above, so the layout's own
        // background is what shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Sets the size after setContentView so the window wraps the inflated layout instead of
        // filling the screen.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // With both cancel flags off, neither a back press nor an outside touch closes the dialog,
        // so the user must press one of the two buttons.
        dialog.setCancelable(false);
        Button btCancel = (Button) dialog.findViewById(R.id.bt_cancel);
        Button btDelete = (Button) dialog.findViewById(R.id.bt_delete);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same order as the alert path: the bus action is posted first, then the adapter
                // removes the row at its current position.
                BusHelper.getInstance().post(new DeleteWishListCardAction(((WishListCardLayoutModel) wishListWrapper.obj).getWishListCardFriendlyId()));
                wishListWrapper.getDeleteFromAdapterListener().onDelete(getAdapterPosition());
            }
        });

        dialog.show();
    }

}
