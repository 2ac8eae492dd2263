/*
 * Carries one folder id from newInstance, through the arguments bundle, into a field set in
 * additionalSetup. That field is then passed, with each chosen layout id, to the add card screen.
 * Both the text result listener and the advanced search listener use the field. Only the text
 * result listener hides the keyboard.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;

/**
 * Text search that adds the picked card to one inventory folder, through the add card screen.
 */
public class TextSearchInventoryFragment extends TextSearchBaseFragment {

    public static final String TAG = "TextSearchInventoryFragment";

    /**
     * Key shared by newInstance and additionalSetup; the two must match for the folder to reach
     * the add card screen.
     */
    protected static final String ARG_FOLDER_ID = "folderFriendlyId";

    private String folderFriendlyId;

    public static TextSearchInventoryFragment newInstance(String folderFriendlyId) {
        Bundle args = new Bundle();
        BundleHelper.put(args, ARG_FOLDER_ID, folderFriendlyId);

        TextSearchInventoryFragment fragment = new TextSearchInventoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void additionalSetup() {
        // Without arguments the field stays null, and the add card screen then receives a null
        // folder id.
        if (getArguments() != null) {
            folderFriendlyId = BundleHelper.getString(getArguments(), ARG_FOLDER_ID);
        }
    }

    @Override
    protected void additionalRecyclerviewSetup() {
    }

    @Override
    protected void setupItemClickListener() {
        searchListener = searchView -> {
            hideKeyBoard();
            navigationHelper.navigateToAddCardFragment(getAppCompatActivity(), searchView.getLayoutId(), folderFriendlyId);
        };
    }

    @Override
    protected void setupAdvancedSearchListener() {
        advancedSearchListener = selectedLayoutId ->
                navigationHelper.navigateToAddCardFragment(getAppCompatActivity(), selectedLayoutId, folderFriendlyId);
    }
}
