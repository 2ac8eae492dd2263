/*
 * Fills the two listener hooks of the text search base. Both a tapped text result and an advanced
 * search pick lead to the add alert card screen with the chosen layout id. Only the text result
 * path hides the keyboard. The two setup hooks are left empty.
 */
package com.cytevo.manager.ui.fragment;

/**
 * Text search that sets a price alert on the picked card, through the add alert card screen.
 */
public class TextSearchAlertCardFragment extends TextSearchBaseFragment {

    public static final String TAG = "TextSearchAlertCardFragment";

    public static TextSearchAlertCardFragment newInstance() {
        return new TextSearchAlertCardFragment();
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
            navigationHelper.navigateToAddAlertCardFragment(getAppCompatActivity(), searchView.getLayoutId());
        };
    }

    @Override
    protected void setupAdvancedSearchListener() {
        advancedSearchListener = selectedLayoutId ->
                navigationHelper.navigateToAddAlertCardFragment(getAppCompatActivity(), selectedLayoutId);
    }
}
