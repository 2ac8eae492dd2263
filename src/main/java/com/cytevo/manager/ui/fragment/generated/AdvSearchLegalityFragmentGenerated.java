package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the legality tab of the advanced search. It supplies a layout only and never touches the bus.
 */
public abstract class AdvSearchLegalityFragmentGenerated extends FragmentBase {

    private final static String TAG = "AdvSearchLegalityFragmentGenerated";

    protected AdvSearchLegalityFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_adv_search_legality;
    }
}
