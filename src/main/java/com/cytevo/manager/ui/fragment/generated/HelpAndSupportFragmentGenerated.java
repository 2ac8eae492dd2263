package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the help and support screen. It supplies a layout only and never touches the bus.
 */
public abstract class HelpAndSupportFragmentGenerated extends FragmentBase {

    private final static String TAG = "HelpAndSupportFragmentGenerated";

    protected HelpAndSupportFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_help_and_support;
    }
}
