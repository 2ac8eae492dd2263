package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the mana tab of the advanced search. It supplies a layout only and never touches the bus.
 */
public abstract class AdvSearchManaFragmentGenerated extends FragmentBase {

    private final static String TAG = "AdvSearchManaFragmentGenerated";

    protected AdvSearchManaFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_adv_search_mana;
    }
}
