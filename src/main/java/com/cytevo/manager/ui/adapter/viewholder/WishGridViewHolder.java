/*
 * Binds one wish-list entry to a grid cell. findViews caches the child views, then bindViewHolder
 * fills them from the WishGridWrapper's obj: quantity, set name, expansion glyph, condition,
 * language and printing markers, and the card image through Glide. When the wish-list price
 * preference is on, it also fills a price table. Each of four marketplace labels picks which
 * stored price slots fill the two rows and whether a third column shows, and every price text uses
 * the cached currency string as a String.format pattern. A click opens card detail for the layout
 * id of the most recently bound wrapper.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.LanguageHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.WishGridViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.WishGridWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class WishGridViewHolder extends WishGridViewHolderGenerated {

    private static final String TAG = "WishGridViewHolder";

    private int lastPosition = -1;
    /**
     * Replaced on every bindViewHolder call; the click listener reads it when the click happens,
     * so a recycled holder opens the item it currently shows.
     */
    private WishGridWrapper wishListWrapper;
    private ImageView ivCardImage, ivLanguage, ivCondition, ivPrinting, ivSelectedItem;
    private TextView tvCardName, tvCardType, tvCardQuantity, tvCardEdition;
    private TextView tv_set_name;
    private ImageButton ibDelete, ibPlus, ibMinus;
    private LinearLayout llPrice3,LL_invested;
    private TextView tvPrice1, tvPriceFoil1, tvPrice2, tvPriceFoil2, tvPrice3,
            tvPriceFoil3, tvType1, tvType2;
    private TextView tvPrice1Title, tvPrice2Title, tvPrice3Title;
    /**
     * Read once when the holder is created; currentCurrency is the pattern passed to String.format
     * for every price, with the price as its only argument.
     */
    private String currentCurrency, marketplace;
    private TextView tvRarityCode, tvEditionCode ;


    /**
     * Takes the context from the parent group; the Glide loads, the language icon lookup, the
     * preference reads and the activity cast in the click listener all use it.
     */
    public WishGridViewHolder(ViewGroup itemView) {
        super(itemView);
        context = itemView.getContext();
        currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();
        marketplace = ManagerPreferencesHelper.getInstance().getMarketplaceLabel();

    }

    /**
     * Must run before bindViewHolder, which dereferences every field assigned here; the edition
     * text view is looked up twice under the same id, so both assignments give the same view.
     */
    @Override
    public void findViews() {
        ivCardImage = itemView.findViewById(R.id.iv_card_image);
        ivLanguage = itemView.findViewById(R.id.iv_language);
        ivCondition = itemView.findViewById(R.id.iv_condition);
        ivPrinting = itemView.findViewById(R.id.iv_printing);
        ivSelectedItem = itemView.findViewById(R.id.iv_selected_item);
        tvCardName = itemView.findViewById(R.id.tv_card_name);
        tvCardType = itemView.findViewById(R.id.tv_card_type);
        tvCardQuantity = itemView.findViewById(R.id.tv_wish_quantity);
        tvCardEdition = itemView.findViewById(R.id.tv_card_edition);
        ibDelete = itemView.findViewById(R.id.ib_delete);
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
        tvRarityCode = itemView.findViewById(R.id.tv_card_rarity);
        LL_invested = itemView.findViewById(R.id.LL_invested);
        tvEditionCode = itemView.findViewById(R.id.tv_edition_code);
        tvCardEdition = itemView.findViewById(R.id.tv_card_edition);
        tv_set_name=itemView.findViewById(R.id.tv_set_name);



    }

    @Override
    public void bindViewHolder(Object wrapper) {
        // The marketplace label is re-read on every bind into this local, which shadows the field,
        // while currentCurrency keeps the value cached in the constructor.
        String marketplace= ManagerPreferencesHelper.getInstance().getMarketplaceLabel();


        // The cast throws ClassCastException if the adapter hands over any other wrapper type.
        this.wishListWrapper = (WishGridWrapper) wrapper;
        itemView.setOnClickListener(cardDetailListener);


        tvCardQuantity.setText(String.valueOf(wishListWrapper.obj.getQuantity()));
        // String.valueOf turns a null expansion name into the text "null" instead of throwing.
        tv_set_name.setText(String.valueOf(wishListWrapper.obj.getPrices().getExpansionName()));

        // Fixed labels for the two price rows; each marketplace case below hides a row's label
        // together with its prices.
        tvType1.setText("N");
        tvType2.setText("F");



        // The expansion glyph text is tinted with the rarity color and given a zero-offset shadow
        // of radius 2 in the border color.
        tvCardEdition.setText(wishListWrapper.obj.getExpansionIcon().getIconCode());
        tvCardEdition.setTextColor(wishListWrapper.obj.getExpansionIcon().getRarityColor());
        tvCardEdition.setShadowLayer(2, 0, 0, wishListWrapper.obj.getExpansionIcon().getBorderColor());


        //those two will be the same for all of the cases
        itemView.setOnClickListener(cardDetailListener);
        tvCardQuantity.setText(String.valueOf(wishListWrapper.obj.getQuantity()));
        // Condition values start at 1 while the icon array starts at 0, so condition 1 maps to
        // index 0; a value outside 1..array length throws ArrayIndexOutOfBoundsException.
        ivCondition.setImageResource(IconHelper.getInstance().getConditionIcons()[wishListWrapper.obj.getCondition().getIntValue() - 1]);
        ivLanguage.setImageResource(LanguageHelper.getInstance().getLanguageIconById(context, wishListWrapper.obj.getLanguageId().intValue()));
        // Only printing id 2 shows the marker; any other id uses GONE, so the marker takes no
        // layout space.
        ivPrinting.setVisibility(wishListWrapper.obj.getPrintingId() == 2 ? View.VISIBLE : View.GONE);

        //load the image
        loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SMALL_KEY) + wishListWrapper.obj.getLayoutId() + Constants.PNG_EXTENSION);
        // Reads the same preference as the check below, defaulting to true when unset, so the
        // price container and the table fill agree.
        LL_invested.setVisibility(PreferencesHelper.getPreferences(context.getApplicationContext(), Constants.WISHLIST_SHOW_PRICES, true) ? View.VISIBLE : View.GONE);

        if (PreferencesHelper.getPreferences(context.getApplicationContext(), Constants.WISHLIST_SHOW_PRICES, true)) {
            // The string switch matches with equals; a label matching none of the four cases
            // changes no price text, title or visibility.
            switch(marketplace) {
                // First case: two columns. The normal row shows slots zero and one, and the foil
                // row shows slots two and three.
                case "cardkingdom":
                    tvPrice1Title.setText(R.string.market_sell_abr);
                    tvPrice2Title.setText(R.string.market_buy_abr);

                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));

                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceThree()));

                    // The third column is removed because this case only fills two.
                    llPrice3.setVisibility(View.GONE);

                    // A row hides only when all of its slots are zero. For example, zero = 0, one
                    // = 0 and two = 1.5 hide the normal row while the foil row stays visible.
                    if(wishListWrapper.obj.getPrices().getPriceZero() == 0 && wishListWrapper.obj.getPrices().getPriceOne() == 0) {
                        tvType1.setVisibility(View.GONE);
                        tvPrice1.setVisibility(View.GONE);
                        tvPrice2.setVisibility(View.GONE);
                    } else {
                        tvType1.setVisibility(View.VISIBLE);
                        tvPrice1.setVisibility(View.VISIBLE);
                        tvPrice2.setVisibility(View.VISIBLE);
                    }

                    if(wishListWrapper.obj.getPrices().getPriceTwo()==0 && wishListWrapper.obj.getPrices().getPriceThree()==0) {
                        tvType2.setVisibility(View.GONE);
                        tvPriceFoil1.setVisibility(View.GONE);
                        tvPriceFoil2.setVisibility(View.GONE);
                    } else {
                        tvType2.setVisibility(View.VISIBLE);
                        tvPriceFoil1.setVisibility(View.VISIBLE);
                        tvPriceFoil2.setVisibility(View.VISIBLE);
                    }

                    break;

                // Second case: three columns filled out of slot order. The normal row shows slots
                // one, zero, two, and the foil row shows five, four, six.
                case "mkm":
                    tvPrice1Title.setText(R.string.market_low_abr);
                    tvPrice2Title.setText(R.string.market_avg_abr);
                    tvPrice3Title.setText(R.string.market_trend_abr);
                    llPrice3.setVisibility(View.VISIBLE);

                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));

                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFive()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFour()));
                    tvPriceFoil3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceSix()));

                    // Only the foil row is toggled here; the normal row's label and prices keep
                    // whatever visibility they already have.
                    if(wishListWrapper.obj.getPrices().getPriceFour() == 0 && wishListWrapper.obj.getPrices().getPriceFive() == 0 &&
                            wishListWrapper.obj.getPrices().getPriceSix() == 0) {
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

                // Third case: two columns. The normal row shows slots zero and two, and the foil
                // row shows slots one and three.
                case "mtgmint":
                    tvPrice1Title.setText(R.string.market_english_abr);
                    tvPrice2Title.setText(R.string.market_chinese_abr);

                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));

                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceThree()));

                    llPrice3.setVisibility(View.GONE);

                    // With zero = 0 and two = 0 the normal row hides even when slot one is
                    // nonzero, since slot one belongs to the foil row here.
                    if(wishListWrapper.obj.getPrices().getPriceZero() == 0 && wishListWrapper.obj.getPrices().getPriceTwo() == 0) {
                        tvType1.setVisibility(View.GONE);
                        tvPrice1.setVisibility(View.GONE);
                        tvPrice2.setVisibility(View.GONE);
                    } else {
                        tvType1.setVisibility(View.VISIBLE);
                        tvPrice1.setVisibility(View.VISIBLE);
                        tvPrice2.setVisibility(View.VISIBLE);
                    }

                    if(wishListWrapper.obj.getPrices().getPriceOne()==0 && wishListWrapper.obj.getPrices().getPriceThree()==0) {
                        tvType2.setVisibility(View.GONE);
                        tvPriceFoil1.setVisibility(View.GONE);
                        tvPriceFoil2.setVisibility(View.GONE);
                    } else {
                        tvType2.setVisibility(View.VISIBLE);
                        tvPriceFoil1.setVisibility(View.VISIBLE);
                        tvPriceFoil2.setVisibility(View.VISIBLE);
                    }
                    break;

                // Fourth case: three columns in slot order. The normal row shows slots zero, one,
                // two, and the foil row shows three, four, five.
                case "tcgplayer":
                    tvPrice1Title.setText(R.string.market_low_abr);
                    tvPrice2Title.setText(R.string.market_mid_abr);
                    tvPrice3Title.setText(R.string.market_market_abr);
                    llPrice3.setVisibility(View.VISIBLE);

                    tvPrice1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceZero()));
                    tvPrice2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceOne()));
                    tvPrice3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceTwo()));

                    tvPriceFoil1.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceThree()));
                    tvPriceFoil2.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFour()));
                    tvPriceFoil3.setText(String.format(currentCurrency, wishListWrapper.obj.getPrices().getPriceFive()));

                    // All three normal slots must be zero to hide the row, including the third
                    // column, which this case sets visible above.
                    if(wishListWrapper.obj.getPrices().getPriceZero() == 0 && wishListWrapper.obj.getPrices().getPriceOne() == 0 &&
                            wishListWrapper.obj.getPrices().getPriceTwo() == 0 ) {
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

                    // Same rule for the foil row: slots three, four and five must all be zero
                    // before its label and three prices are removed.
                    if(wishListWrapper.obj.getPrices().getPriceThree()==0 && wishListWrapper.obj.getPrices().getPriceFour()==0 &&
                            wishListWrapper.obj.getPrices().getPriceFive()==0) {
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
            }
        }
        // Loads the medium-size image into the same view after the earlier small-size request; the
        // URL is the remote-config prefix plus the layout id plus the PNG extension. Glide keeps
        // one request per target view, so this later load takes over from the earlier one.
        loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY) + wishListWrapper.obj.getLayoutId() + Constants.PNG_EXTENSION);

    }

    /**
     * Shows the loading drawable while the image fetches and again if the fetch fails, and scales
     * the image with centerInside so it fits without cropping.
     */
    private void loadCardImage(String cardImageUrl) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading_card)
                .centerInside()
                .error(R.drawable.ic_loading_card);

        Glide
                .with(context)
                .load(cardImageUrl)
                .apply(requestOptions)
                .into(ivCardImage);
    }

    /**
     * Casts the holder's context to AppCompatActivity, so the list must be hosted by one. The
     * listener passes the bound layout id and null as the last argument.
     */
    private final View.OnClickListener cardDetailListener = v -> NavigationHelper.getInstance().navigateToCardDetailHolderFragment((AppCompatActivity)context, wishListWrapper.obj.getLayoutId(), null);

}
