package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the login screen. It supplies a layout only and never touches the bus.
 */
public abstract class LoginFragmentGenerated extends FragmentBase {

    private final static String TAG = "LoginFragmentGenerated";

    protected LoginFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_login;
    }
}
