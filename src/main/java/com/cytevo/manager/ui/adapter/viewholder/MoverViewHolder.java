/*
 * Shows one row of a price-movers list: rank, price change and percentage, current price, card and
 * expansion names, expansion icon and card thumbnail. bindViewHolder derives the rank from the
 * adapter position and formats prices with PriceHelper. It colours the change by its sign, loads
 * the thumbnail through loadCardImage, and makes the row open the card's detail screen. The
 * marketplace currency is read from preferences when the holder is created and used for every
 * bind.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.ExpansionIconModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.PriceHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.MoverViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.MoverWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MoverViewHolder extends MoverViewHolderGenerated {

    private static final String TAG = MoverViewHolder.class.getSimpleName();

    private TextView tvRowNumber;
    private TextView tvPriceChange;
    private TextView tvPriceChangePercentage;
    private TextView tvCardName;
    private TextView tvCurrentPrice;
    private TextView tvExpansionName;
    private TextView tvExpansionIcon;
    private ImageView ivCardImage;
    private TextView tvExpansionCode;
    private ImageView ivPokeExpansion;

    private String priceChange;
    private String priceChangePercentage;
    /**
     * This is read only at construction, so a currency change applies only to holders created
     * afterwards.
     */
    private String currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();

    public MoverViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public void findViews() {
        tvRowNumber = itemView.findViewById(R.id.tv_row_number);
        tvPriceChange = itemView.findViewById(R.id.tv_price_change);
        tvPriceChangePercentage = itemView.findViewById(R.id.tv_price_change_percentage);
        tvCardName = itemView.findViewById(R.id.tv_card_name);
        tvCurrentPrice = itemView.findViewById(R.id.tv_current_price);
        tvExpansionName = itemView.findViewById(R.id.tv_expansion_name);
        tvExpansionIcon = itemView.findViewById(R.id.tv_card_edition_icon);
        ivCardImage = itemView.findViewById(R.id.iv_card_image);
        tvExpansionCode = itemView.findViewById(R.id.tv_expansion_code);
    }

    @Override
    public void bindViewHolder(Object object) {
        final MoverWrapper moverWrapper = (MoverWrapper) object;
        ExpansionIconModel expansionIconModel = IconHelper.getInstance().getExpansionIcon(moverWrapper.obj.getExpansionCode(), moverWrapper.obj.getRarityCode());
        // The rank is the adapter position plus one, so position 0 shows "1".
        tvRowNumber.setText(String.valueOf(getAdapterPosition() + 1));
        // Both strings are stored in fields, but they are only read within this bind.
        priceChange = PriceHelper.getPriceString(context, moverWrapper.obj.getChangePrice(), currentCurrency);
        tvPriceChange.setText(priceChange);
        priceChangePercentage = PriceHelper.getPercentageString(context, moverWrapper.obj.getPercentage());
        // A change of exactly zero counts as a gain, and both change texts are shown in green.
        if (moverWrapper.obj.getChangePrice() >= 0) {
            tvPriceChange.setTextColor(context.getResources().getColor(R.color.win_green));
            tvPriceChangePercentage.setTextColor(context.getResources().getColor(R.color.win_green));
            tvPriceChangePercentage.setText(priceChangePercentage);
        } else {
            tvPriceChange.setTextColor(context.getResources().getColor(R.color.loss_red));
            tvPriceChangePercentage.setTextColor(context.getResources().getColor(R.color.loss_red));
            tvPriceChangePercentage.setText(priceChangePercentage);
        }

        tvCardName.setText(moverWrapper.obj.getCardName());
        tvExpansionName.setText(moverWrapper.obj.getExpansionName());
        // The currency preference string is used as the format pattern with the price as its
        // argument. Any specifier in it must match the price's type, and without one the price is
        // simply left out.
        tvCurrentPrice.setText(String.format(currentCurrency, moverWrapper.obj.getCurrentPrice()));
        tvExpansionIcon.setText(expansionIconModel.getIconCode());
        tvExpansionIcon.setTextColor(expansionIconModel.getRarityColor());
        tvExpansionIcon.setShadowLayer(2f, 0f, 0f, expansionIconModel.getBorderColor());

        // The URL is the remote config value for the super-small image key, followed by the layout
        // id and the PNG extension constant.
        loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + moverWrapper.obj.getLayoutId() + Constants.PNG_EXTENSION);

        itemView.setOnClickListener(view -> {
            // The layout id is converted to a Long for the detail screen, which opens in Add mode
            // with null as the last argument.
            NavigationHelper.getInstance().navigateToCardDetailHolderFragment((AppCompatActivity) context, NavigationHelperBase.NavigationMode.Add, Long.valueOf(moverWrapper.obj.getLayoutId()), null);
        });
    }

    /**
     * The loading-card drawable is shown both while loading and on failure. centerInside scales
     * the image to fit the view without cropping.
     */
    private void loadCardImage(String url) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading_card)
                .centerInside()
                .error(R.drawable.ic_loading_card);

        Glide.with(context).load(url)
                .apply(requestOptions)
                .into(ivCardImage);
    }
}
