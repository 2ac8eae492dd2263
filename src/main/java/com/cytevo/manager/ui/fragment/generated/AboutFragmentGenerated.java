package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the about screen. It supplies a layout only and never touches the bus.
 */
public abstract class AboutFragmentGenerated extends FragmentBase {

    private final static String TAG = "AboutFragmentGenerated";

    protected AboutFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_about;
    }
}
