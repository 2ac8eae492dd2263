/*
 * Supplies the profile layout and, while resumed, takes each OnResultGetUserInfoEvent from the
 * shared bus and passes it to HandleOnResultGetUserInfoEvent. No request is posted from this
 * class.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.event.OnResultGetUserInfoEvent;

/**
 * Base for the profile screen.
 */
public abstract class ProfileFragmentGenerated extends FragmentBase {

    private final static String TAG = "ProfileFragmentGenerated";

    protected ProfileFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded so a second onResume without a pause in between does not register the instance
        // again.
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnResultGetUserInfoEvent(OnResultGetUserInfoEvent event);

    public void onEventMainThread(OnResultGetUserInfoEvent event) {
        this.HandleOnResultGetUserInfoEvent(event);
    }
}
