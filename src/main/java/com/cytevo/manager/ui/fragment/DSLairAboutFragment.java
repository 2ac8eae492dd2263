/*
 * Shows a fixed layout and needs no data, so setup adds nothing to the base and errors are
 * ignored.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;

/**
 * The About page of the DSLair tab: a fixed text about the DSLair.
 */
public class DSLairAboutFragment extends FragmentBase {

    public static final String TAG = "DSLairAboutFragment";

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public DSLairAboutFragment() { }

    public static DSLairAboutFragment newInstance() {
        return new DSLairAboutFragment();
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dslair_about;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent eventArgs) {
    }
}
