/*
 * Shows one card search result row with the name, mana cost as icon text, a properties line and a
 * thumbnail. Tapping the row hands the wrapped LayoutInfoModel to the wrapper's search listener.
 * Tapping the thumbnail opens the full card image screen for its layout id. The wrapper is stored
 * on each bind, so both click paths read the item currently shown in the row.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.adapter.viewholder.generated.CardSearchViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.CardSearchWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class CardSearchViewHolder extends CardSearchViewHolderGenerated {

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private static final String TAG = CardSearchViewHolder.class.getSimpleName();

    private CardSearchWrapper cardSearchWrapper;

    private TextView tvManaCost;
    private TextView tvCardSearch;
    private TextView tv_properties_name;
    /**
     * Written by navigateCardimage just before use; it only carries the id into the null check.
     */
    private Long layoutId;
    private ImageView ivCardImage;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The wrapped object is cast to LayoutInfoModel before it is handed to the listener.
            cardSearchWrapper.getSearchListener().onItemClick((LayoutInfoModel) cardSearchWrapper.obj);
        }
    };

    public CardSearchViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void findViews() {
        tvCardSearch = itemView.findViewById(R.id.tv_card_search);
        tvManaCost = itemView.findViewById(R.id.tv_mana_cost);
        tv_properties_name = itemView.findViewById(R.id.tv_properties_name);
        ivCardImage = itemView.findViewById(R.id.iv_card_image);
    }

    @Override
    public void bindViewHolder(Object object) {
        cardSearchWrapper = (CardSearchWrapper) object;

        tvCardSearch.setText(cardSearchWrapper.obj.getTopLeft());
        itemView.setOnClickListener(clickListener);
        // BufferType.SPANNABLE stores the text as a Spannable so that the icon spans from
        // IconHelper stay attached.
        tvManaCost.setText(IconHelper.getInstance().getTextWithIcons(context, cardSearchWrapper.obj.getTopRight()), TextView.BufferType.SPANNABLE);
        tv_properties_name.setText(cardSearchWrapper.obj.getMiddleLeft());
        loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY) + cardSearchWrapper.obj.getLayoutId() + Constants.PNG_EXTENSION);
        // The thumbnail has its own listener, so a tap on it opens the image screen instead of
        // firing the row click.
        ivCardImage.setOnClickListener(view -> {
            navigateCardimage(cardSearchWrapper);
        });
    }

    /***
     * Load cardImage into ImageView
     **/
    private void loadCardImage(String imgUrl) {

        // The decode size is taken from the view's width and height at the moment of binding, and
        // the loading-card drawable stands in both while loading and on error.
        RequestOptions requestOptions = new RequestOptions()
                .override(ivCardImage.getWidth(), ivCardImage.getHeight())
                .placeholder(R.drawable.ic_loading_card)
                .centerInside()
                .error(R.drawable.ic_loading_card);

        Glide
                .with(context)
                .load(imgUrl)
                .apply(requestOptions)
                .into(ivCardImage);
    }

    private void navigateCardimage(CardSearchWrapper cardSearchWrapper){
        // A result without a layout id is skipped, so tapping its thumbnail does nothing.
        layoutId = cardSearchWrapper.obj.getLayoutId();

        if (layoutId != null){
            NavigationHelper.getInstance().navigateToCardImageFragment((AppCompatActivity) context, NavigationHelperBase.NavigationMode.Add, layoutId);
        }
    }
}
