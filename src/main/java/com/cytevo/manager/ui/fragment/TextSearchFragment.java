/*
 * Supplies the text search base's click hooks. A tapped result first hides the keyboard. Both that
 * result and an advanced search pick then open the card detail in Add mode, with the layout id and
 * null as the last argument. The setup hooks are empty, since this search reads no arguments.
 */
package com.cytevo.manager.ui.fragment;

import com.cytevo.appbase.helper.NavigationHelperBase;

/**
 * Plain card text search (More tab): a result, or a card picked in the advanced search, opens the
 * card detail.
 */
public class TextSearchFragment extends TextSearchBaseFragment {

    public static final String TAG = "TextSearchFragment";

    public static TextSearchFragment newInstance() {
        return new TextSearchFragment();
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
            navigationHelper.navigateToCardDetailHolderFragment(getAppCompatActivity(), NavigationHelperBase.NavigationMode.Add, searchView.getLayoutId(), null);
        };
    }

    @Override
    protected void setupAdvancedSearchListener() {
        advancedSearchListener = selectedLayoutId ->
                navigationHelper.navigateToCardDetailHolderFragment(getAppCompatActivity(), NavigationHelperBase.NavigationMode.Add, selectedLayoutId, null);
    }
}
