/*
 * Routes a tapped text result or an advanced search pick to the add wish list card screen with the
 * picked layout id. Only the text result path hides the keyboard. No arguments are read, so both
 * setup hooks are empty.
 */
package com.cytevo.manager.ui.fragment;

/**
 * Text search that adds the picked card to the wish list, through the add wish list card screen.
 */
public class TextSearchWishListFragment extends TextSearchBaseFragment {

    public static final String TAG = "TextSearchWishListFragment";

    public static TextSearchWishListFragment newInstance() {
        return new TextSearchWishListFragment();
    }

    @Override
    protected void additionalSetup() {
    }

    @Override
    protected void additionalRecyclerviewSetup() {
    }

    @Override
    protected void setupItemClickListener() {
        searchListener = searchView -> {
            hideKeyBoard();
            navigationHelper.navigateAddWishListCardFragment(getAppCompatActivity(), searchView.getLayoutId());
        };
    }

    @Override
    protected void setupAdvancedSearchListener() {
        advancedSearchListener = selectedLayoutId ->
                navigationHelper.navigateAddWishListCardFragment(getAppCompatActivity(), selectedLayoutId);
    }
}
