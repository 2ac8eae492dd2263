/*
 * Text search used to pick a cover card for a folder. The folder type and folder id come from the
 * fragment arguments. Tapping a result opens the cover-card chooser with the result id, type and
 * folder id, then hides the keyboard. There is no advanced search and no extra list setup. When
 * destroyed, it may reopen the new-folder sheet depending on the top back-stack entry.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.R;
import com.cytevo.manager.ui.fragment.sheetdialog.NewFolderSheetDialogFragment;

public class TextSearchImageCoverFragment extends TextSearchBaseFragment {

    public static final String TAG = "TextSearchImageCoverFragment";

    protected static final String ARG_FOLDER_TYPE = "folderType";
    protected static final String ARG_FOLDER_ID = "folderFriendlyId";

    protected String folderType;
    private String folderFriendlyId;
    protected CoordinatorLayout clTextSearch;

    public static TextSearchImageCoverFragment newInstance(String folderType, String folderFriendlyId) {

        Bundle args = new Bundle();
        BundleHelper.put(args, ARG_FOLDER_TYPE, folderType);
        BundleHelper.put(args, ARG_FOLDER_ID, folderFriendlyId);

        TextSearchImageCoverFragment fragment = new TextSearchImageCoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void additionalSetup() {

        if (getArguments() != null) {
            folderType = BundleHelper.getString(getArguments(), ARG_FOLDER_TYPE);
            // Both values stay null when no arguments were set, and are passed on as they are to
            // the chooser.
            folderFriendlyId = BundleHelper.getString(getArguments(), ARG_FOLDER_ID);
        }

        clTextSearch = getView().findViewById(R.id.cl_text_search);
    }

    @Override
    protected void additionalRecyclerviewSetup() {

    }

    @Override
    protected void setupItemClickListener() {
        searchListener = searchView -> {
            // Navigation comes first and the keyboard is hidden afterwards.
            navigationHelper.navigateToCoverCardChooserFragment(getAppCompatActivity(), NavigationHelperBase.NavigationMode.Add, searchView.getId(), folderType, folderFriendlyId);
            hideKeyBoard();
        };
    }

    @Override
    protected void setupAdvancedSearchListener() {

    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_text_search_deck_cover;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Compares the name of the topmost back-stack entry. The sheet is reopened only when that
        // name is exactly "InventoryFragment" or "DeckListFragment".
        if (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName().equals("InventoryFragment") ||
                getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName().equals("DeckListFragment")) {
            // The folder type doubles as the sheet's fragment tag.
            NewFolderSheetDialogFragment.newInstance().show(getAppCompatActivity().getSupportFragmentManager(), folderType);
        }
    }

}
