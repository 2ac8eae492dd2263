package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the DSLair tab holder. It supplies a layout only and never touches the bus.
 */
public abstract class DSLairTabFragmentGenerated extends FragmentBase {

    private final static String TAG = "DSLairTabFragmentGenerated";

    protected DSLairTabFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dslair_tab;
    }
}
