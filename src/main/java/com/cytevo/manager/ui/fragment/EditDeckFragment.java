/*
 * Lets the user rename a deck and pick a new cover image, then sends the edit and goes back. setup
 * hides the bottom navigation, wires the toolbar and save button, fills the name field and loads
 * the current cover, and registers a back stack listener last. Tapping the cover opens a cover
 * search. The chosen layout id is shared through the "newFolderLayoutId" preference: the back
 * stack listener reads it to refresh the image, and the save button reads it to set the deck's
 * layout id. onDestroy writes the default cover value back, and every check here treats that value
 * as "nothing picked".
 */
package com.cytevo.manager.ui.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.fragment.generated.EditDeckFragmentGenerated;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class EditDeckFragment extends EditDeckFragmentGenerated {
    public static final String TAG = "EditDeckFragment";
    private EditText etName;
    private CardView cvFolderImage;
    private ImageView ivFolder;
    /**
     * Kept in a final field so the exact instance added in setup is the one removed in onDestroy;
     * a new method reference might not match it.
     */
    private final FragmentManager.OnBackStackChangedListener backStackChangedListener = this::changeCoverImage;

    /**
     * Packs the deck into the fragment arguments under "deckLayout", so it travels with the
     * fragment when the system recreates it.
     */
    public static EditDeckFragment newInstance(DeckLayoutModel deckLayout) {
        EditDeckFragment fragment = new EditDeckFragment();
        Bundle args = new Bundle();

        BundleHelper.put(args, "deckLayout", deckLayout);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        getBottomNavigationView().setVisibility(View.GONE);
        setupToolbar();
        setupFab();
        setupEditText();
        showFolderCoverImage();
        // Registered after showFolderCoverImage has assigned ivFolder, because the listener loads
        // images into ivFolder.
        getFragmentManager().addOnBackStackChangedListener(backStackChangedListener);


    }

    private void setupToolbar() {
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        // The navigation icon and the save button both leave the screen the same way as the system
        // back button.
        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
    }

    private void setupFab() {
        FloatingActionButton fab = getView().findViewById(R.id.fab_edit);
        fab.setOnClickListener(v -> {
            // The name is copied from the field only when saving; typing alone does not change the
            // model.
            deckLayout.setName(etName.getText().toString());
            // A stored id equal to the default cover means no cover was picked, so the deck keeps
            // its layout id; if the search stored 500, the deck's layout id becomes 500, but with
            // 12923 stored it is left alone.
            if (PreferencesHelper.getPreferences(getActivity(), "newFolderLayoutId", getDefaultCardCover()) != getDefaultCardCover()) {
                deckLayout.setLayoutId(PreferencesHelper.getPreferences(getActivity(), "newFolderLayoutId", getDefaultCardCover()));
            }
            sendEditDeckAction(deckLayout);
            getAppCompatActivity().onBackPressed();
        });
    }

    private void setupEditText() {
        etName = getView().findViewById(R.id.et_name);
        etName.setText(deckLayout.getName());
    }

    private void showFolderCoverImage() {
        cvFolderImage = getView().findViewById(R.id.cv_folder_image);
        // The cover search opens in Add mode, tagged "EditDeck" and given the deck's friendly id.
        cvFolderImage.setOnClickListener((v) ->
                NavigationHelper.getInstance().navigateToTextSearchImageCoverFragment((AppCompatActivity) getActivity(),
                        NavigationHelperBase.NavigationMode.Add,
                        "EditDeck",
                        deckLayout.getFolderFriendlyId()));


        ivFolder = getView().findViewById(R.id.iv_folder_image);
        // The URL is the remote config string "blob_url_artcrop" followed by the layout id and
        // ".jpg"; layout id 42 gives that base plus "42.jpg".
        Glide.with(getAppCompatActivity())
                .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + deckLayout.getLayoutId() + ".jpg")
                .into(ivFolder);
    }

    // Shows the cover picked in the cover search once it returns to this fragment
    private void changeCoverImage() {
        // Runs on every back stack change, not only on return from the search; while the
        // preference still holds the default it leaves the image as it is.
        if (PreferencesHelper.getPreferences(getActivity(), "newFolderLayoutId", getDefaultCardCover()) != getDefaultCardCover()) {
            Glide.with(getAppCompatActivity())
                    .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + PreferencesHelper.getPreferences(getActivity(), "newFolderLayoutId", getDefaultCardCover()) + ".jpg")
                    .into(ivFolder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pick by writing the default back; the folder editor uses the same key, so
        // without this reset it would see this screen's choice.
        PreferencesHelper.setPreferences(getActivity(), "newFolderLayoutId", getDefaultCardCover());
        getFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }

    /**
     * Sentinel for "no cover picked" in the preference checks, and the value written back in
     * onDestroy.
     */
    private long getDefaultCardCover() {
        return 12923;
    }
}
