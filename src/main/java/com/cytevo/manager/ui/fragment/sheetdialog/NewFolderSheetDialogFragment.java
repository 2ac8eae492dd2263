/*
 * One sheet creates either a deck or a folder, chosen by comparing its tag with the deck string.
 * The cover id is never held in the fragment: it is read from the "newFolderLayoutId" preference
 * each time it is needed and reset to the default after creating. Create checks the name, posts a
 * NewDeckAction or NewFolderAction, sets "folderAdded", resets the cover and dismisses.
 */
package com.cytevo.manager.ui.fragment.sheetdialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.AccessEnumServiceEnum;
import com.cytevo.manager.api.enumeration.DeckTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckModel;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.business.action.NewDeckAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.helper.NavigationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Creates a folder or, when shown with the deck tag, a deck: a name and a cover card. The cover is
 * picked in the cover text search, which stores it under "newFolderLayoutId" and shows this sheet
 * again. Creating sets "folderAdded", so the list opens the new entry once it reloads.
 */
public class NewFolderSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "NewFolderSheetDialogFragment";
    /**
     * Used both as the preference default and as the reset value; when the stored id equals it, no
     * cover image is loaded and the layout's own image stays.
     */
    private static final long DEFAULT_CARD_COVER = 12923;

    private EditText etFolderName;

    public static NewFolderSheetDialogFragment newInstance() {
        return new NewFolderSheetDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_new_folder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_sheet_title);
        etFolderName = view.findViewById(R.id.et_folder_name);
        ImageView ivFolderCover = view.findViewById(R.id.iv_folder_cover);
        Button btChooseCover = view.findViewById(R.id.bt_choose_cover);
        Button btCreate = view.findViewById(R.id.bt_create);

        tvTitle.setText(isDeck() ? R.string.sheet_new_deck : R.string.sheet_new_folder);

        // Read once at view creation; a cover stored while the sheet is open is not shown until it
        // is created again.
        long coverLayoutId = getCoverLayoutId();
        if (coverLayoutId != DEFAULT_CARD_COVER) {
            // The URL is the remote config base followed by the id and ".jpg", e.g. id 500 gives
            // base + "500.jpg".
            Glide.with(this)
                    .load(FirebaseRemoteConfig.getInstance().getString("blob_url_artcrop") + coverLayoutId + ".jpg")
                    .into(ivFolderCover);
        }

        btChooseCover.setOnClickListener(v -> {
            // The sheet's tag is passed along with the Add mode; dismissing right after leaves the
            // search screen in front.
            NavigationHelper.getInstance().navigateToTextSearchImageCoverFragment((AppCompatActivity) getActivity(),
                    NavigationHelperBase.NavigationMode.Add, getTag(), null);
            dismiss();
        });

        btCreate.setOnClickListener(v -> {
            String name = etFolderName.getText().toString().trim();
            // The name is trimmed first, so one made only of spaces counts as empty and nothing is
            // posted.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), R.string.values_not_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (isDeck()) {
                DeckModel deck = new DeckModel();
                deck.setName(name);
                // A deck takes the cover id narrowed to int, while a folder keeps the long.
                deck.setFK_CoverCard_Id((int) getCoverLayoutId());
                deck.setAccess(AccessEnumServiceEnum.PrivateAccess);
                deck.setType(DeckTypeEnumServiceEnum.General);
                BusHelper.getInstance().post(new NewDeckAction(deck));
            } else {
                FolderModel folder = new FolderModel();
                folder.setName(name);
                folder.setFK_CoverCard_Id(getCoverLayoutId());
                folder.setAccess(AccessEnumServiceEnum.PrivateAccess);
                BusHelper.getInstance().post(new NewFolderAction(folder));
            }
            // Set right after posting, whatever the outcome of the request.
            PreferencesHelper.setPreferences(getContext(), "folderAdded", true);
            // Resetting means the next new folder or deck starts from the default cover.
            PreferencesHelper.setPreferences(getContext(), "newFolderLayoutId", DEFAULT_CARD_COVER);
            dismiss();
        });
    }

    private boolean isDeck() {
        // Compared with the localized deck string, so the caller must use exactly that string as
        // the tag; any other tag, null included, means a folder.
        return getString(R.string.deck).equals(getTag());
    }

    private long getCoverLayoutId() {
        return PreferencesHelper.getPreferences(getContext(), "newFolderLayoutId", DEFAULT_CARD_COVER);
    }
}
