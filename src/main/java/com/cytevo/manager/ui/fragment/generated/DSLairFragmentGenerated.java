package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the DSLair page. It supplies a layout only and never touches the bus.
 */
public abstract class DSLairFragmentGenerated extends FragmentBase {

    private final static String TAG = "DSLairFragmentGenerated";

    protected DSLairFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dslair;
    }
}
