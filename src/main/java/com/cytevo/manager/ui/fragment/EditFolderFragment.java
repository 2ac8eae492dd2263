/*
 * Edits a folder's name and cover and sends the change before going back. setup hides the bottom
 * navigation, wires the toolbar and save button, puts the current name in the field, loads the
 * current cover and then registers a back stack listener. The cover card opens a cover search; the
 * id it picks comes back through the "newFolderLayoutId" preference, which the listener uses to
 * reload the image whenever the back stack changes and the save button uses to update
 * folderLayout. onDestroy resets that preference to the default cover value and removes the
 * listener. The three event handlers have empty bodies.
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
import com.cytevo.manager.business.event.OnEditFolderResponseEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.fragment.generated.EditFolderFragmentGenerated;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class EditFolderFragment extends EditFolderFragmentGenerated {
    public static final String TAG = "EditFolderFragment";
    private EditText etName;
    private CardView cvFolderImage;
    private ImageView ivFolder;
    /**
     * Final field so that onDestroy removes the same listener object that setup added.
     */
    private final FragmentManager.OnBackStackChangedListener backStackChangedListener = this::changeCoverImage;

    /**
     * Stores the folder under the "folderLayout" argument key, which survives fragment recreation
     * along with the arguments.
     */
    public static EditFolderFragment newInstance(FolderLayoutModel folderLayout) {
        EditFolderFragment fragment = new EditFolderFragment();
        Bundle args = new Bundle();

        BundleHelper.put(args, "folderLayout", folderLayout);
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
        // Added last, once ivFolder exists, since changeCoverImage draws into it.
        getFragmentManager().addOnBackStackChangedListener(backStackChangedListener);


    }

    private void setupToolbar() {
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        // Leaves the screen through onBackPressed, the same path the save button takes after
        // sending.
        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
    }

    private void setupFab() {
        FloatingActionButton fab = getView().findViewById(R.id.fab_edit);
        fab.setOnClickListener(v -> {
            // The model takes the field's text only here, at save time.
            folderLayout.setName(etName.getText().toString());
            // The preference is read with the application context; a value other than the default
            // means a cover was chosen, so an id of 500 becomes the folder's layout id, while
            // 12923 keeps the current one.
            if (PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "newFolderLayoutId", getDefaultCardCover()) != getDefaultCardCover()) {
                folderLayout.setLayoutId(PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "newFolderLayoutId", getDefaultCardCover()));
            }
            // Sends the edited folder first, then pops back.
            sendEditFolderAction(folderLayout);
            getAppCompatActivity().onBackPressed();
        });
    }

    private void setupEditText() {
        etName = getView().findViewById(R.id.et_name);
        etName.setText(folderLayout.getName());
    }

    private void showFolderCoverImage() {
        cvFolderImage = getView().findViewById(R.id.cv_folder_image);
        // Opens the cover search in Add mode with the "EditFolder" tag and the folder's friendly
        // id.
        cvFolderImage.setOnClickListener((v) ->
                NavigationHelper.getInstance().navigateToTextSearchImageCoverFragment((AppCompatActivity) getActivity(),
                        NavigationHelperBase.NavigationMode.Add,
                        "EditFolder",
                        folderLayout.getFolderFriendlyId()));


        ivFolder = getView().findViewById(R.id.iv_folder_image);
        // Builds the image URL from the "blob_url_artcrop" remote config string, the folder's
        // layout id and ".jpg"; id 42 yields the base followed by "42.jpg".
        Glide.with(getAppCompatActivity())
                .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + folderLayout.getLayoutId() + ".jpg")
                .into(ivFolder);
    }

    // Shows the cover picked in the cover search once it returns to this fragment
    private void changeCoverImage() {
        // Fires on any back stack change; nothing is reloaded until the stored id differs from the
        // default.
        if (PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "newFolderLayoutId", getDefaultCardCover()) != getDefaultCardCover()) {
            Glide.with(getAppCompatActivity())
                    .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "newFolderLayoutId", getDefaultCardCover()) + ".jpg")
                    .into(ivFolder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared key to the default so the next deck or folder editor starts with no
        // picked cover.
        PreferencesHelper.setPreferences(getActivity(), "newFolderLayoutId", getDefaultCardCover());
        getFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
    }

    /**
     * Sentinel meaning no new cover was chosen; both the save check and the image refresh compare
     * against it.
     */
    private long getDefaultCardCover() {
        return 12923;
    }

    @Override
    public void HandleOnEditFolderResponseEvent(OnEditFolderResponseEvent onEditFolderResponseEvent) {

    }

    @Override
    public void HandleOnNewFolderResponseEvent(OnNewFolderResponseEvent onNewFolderResponseEvent) {

    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }
}
