/*
 * Shows one card's image full-screen and hides the bottom navigation while it is open. A back
 * button hands off to the activity's own back handling. The image URL is built from a Firebase
 * Remote Config base string, the card id and a PNG extension, and Glide loads it into the image
 * view.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.ui.fragment.generated.CardImageFragmentGenerated;
import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class CardImageFragment extends CardImageFragmentGenerated {

    public static final String TAG = "CardImageFragment";

    private ImageView ivFullCardImage;

    private ImageButton ibBack;

    public CardImageFragment() {
    }

    /**
     * New instance card image fragment.
     *
     * @param id the id
     * @return the card image fragment
     */
    public static CardImageFragment newInstance(long id) {
        CardImageFragment fragment = new CardImageFragment();
        Bundle arguments = new Bundle();
        BundleHelper.put(arguments, "layoutId", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        if (getBottomNavigationView().getVisibility() == View.VISIBLE) getBottomNavigationView().setVisibility(View.GONE);

        ivFullCardImage = getView().findViewById(R.id.iv_full_card_image);

        ibBack = getView().findViewById(R.id.ib_back);
        // Tapping the button does the same as the system back press by calling the activity's
        // onBackPressed.
        ibBack.setOnClickListener(view -> getAppCompatActivity().onBackPressed());

        loadCardImage();
    }

    private void loadCardImage() {
        // Example: with a remote config value of img/ and an id of 42, the URL is img/42 followed
        // by Constants.PNG_EXTENSION.
        String urlForCard = FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY) + layoutId + Constants.PNG_EXTENSION;
        // Glide ties the request to this fragment's lifecycle, so the load stops if the fragment
        // goes away.
        Glide.with(this).load(urlForCard).into(ivFullCardImage);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent eventArgs) {

    }
}
