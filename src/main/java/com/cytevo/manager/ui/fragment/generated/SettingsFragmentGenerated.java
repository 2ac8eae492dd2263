package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the settings screen. It supplies a layout only and never touches the bus.
 */
public abstract class SettingsFragmentGenerated extends FragmentBase {

    private final static String TAG = "SettingsFragmentGenerated";

    protected SettingsFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_settings;
    }
}
