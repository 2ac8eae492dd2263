/*
 * Supplies the dashboard holder layout, reads a folder type and a position from the arguments in
 * setup, and stays on the shared bus from onResume to onPause. Each OnResultGetDecksListEvent
 * delivered while it is registered goes to the subclass through HandleOnResultGetDecksListEvent.
 * No request is posted from this class.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.event.OnResultGetDecksListEvent;

/**
 * Base for the dashboard holder, read from the "folderType" and "folderPosition" arguments.
 */
public abstract class DashboardHolderFragmentGenerated extends FragmentBase {

    private final static String TAG = "DashboardHolderFragmentGenerated";
    protected final static String ARG_FOLDERTYPE = "folderType";
    protected final static String ARG_FOLDERPOSITION = "folderPosition";

    protected int folderType;
    protected int folderPosition;

    protected DashboardHolderFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dashboard_holder;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without these entries gives
            // type 0 and position 0, the same result as having no bundle at all.
            this.folderType = getArguments().getInt(ARG_FOLDERTYPE);
            this.folderPosition = getArguments().getInt(ARG_FOLDERPOSITION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so the instance is registered only while it
        // is resumed.
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnResultGetDecksListEvent(OnResultGetDecksListEvent event);

    public void onEventMainThread(OnResultGetDecksListEvent event) {
        this.HandleOnResultGetDecksListEvent(event);
    }
}
