package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * Base for the subscription screen. It supplies a layout only and never touches the bus.
 */
public abstract class SubscriptionFragmentGenerated extends FragmentBase {

    private final static String TAG = "SubscriptionFragmentGenerated";

    protected SubscriptionFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_subscription;
    }
}
