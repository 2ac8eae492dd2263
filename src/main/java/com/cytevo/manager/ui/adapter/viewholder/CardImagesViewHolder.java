/*
 * Shows one medium-size card image in a grid and reports taps to the wrapper's listener, passing
 * the wrapped value itself. The image URL joins the Remote Config medium image base, the wrapped
 * value as text and the PNG extension. Glide loads it with a loading-card drawable as both
 * placeholder and error image.
 */
package com.cytevo.manager.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.ui.adapter.viewholder.generated.CardImagesViewHolderGenerated;
import com.cytevo.manager.ui.adapter.wrapper.CardImagesWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class CardImagesViewHolder extends CardImagesViewHolderGenerated {

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private static final String TAG = CardImagesViewHolder.class.getSimpleName();

    private ImageView ivCardImage;
    /**
     * Kept from the last bind so that the click listener passes the value currently shown.
     */
    private CardImagesWrapper cardImagesWrapper;
    private int lastPosition = -1;

    private final View.OnClickListener cardDetailListener = view -> {
        // The wrapped object goes to the listener as it is, with no cast or field lookup.
        cardImagesWrapper.getSearchListener().onAdvancedSearchItemClick((cardImagesWrapper.obj));
    };

    public CardImagesViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void findViews() {
        ivCardImage = itemView.findViewById(R.id.iv_card_image);
    }

    @Override
    public void bindViewHolder(Object object) {
        cardImagesWrapper = (CardImagesWrapper) object;
        itemView.setOnClickListener(cardDetailListener);
        loadCardImage(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY) + String.valueOf(cardImagesWrapper.obj) + Constants.PNG_EXTENSION);
    }

    /***
     * Load cardImage into ImageView
     **/
    private void loadCardImage(String imgUrl) {

        // The same loading-card drawable covers both the wait and a failed load, so a failed URL
        // looks like an image that is still loading. centerInside scales the image down to fit
        // without cropping.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_loading_card)
                .centerInside()
                .error(R.drawable.ic_loading_card);

        Glide
                .with(context)
                .load(imgUrl)
                .apply(requestOptions)
                .into(ivCardImage);
    }
}
