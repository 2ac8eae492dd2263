package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the More tab. It supplies a layout only and never touches the bus.
 */
public abstract class MoreFragmentGenerated extends FragmentBase {

    private final static String TAG = "MoreFragmentGenerated";

    protected MoreFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_more;
    }
}
