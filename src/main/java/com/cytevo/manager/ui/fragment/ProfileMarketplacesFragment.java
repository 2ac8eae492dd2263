/*
 * Profile marketplaces screen that adds nothing to its generated base: setup only calls through to
 * it, and error events are ignored.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.ui.fragment.generated.ProfileMarketplacesFragmentGenerated;

public class ProfileMarketplacesFragment extends ProfileMarketplacesFragmentGenerated {

    public static final String TAG = "ProfileMarketplacesFragment";

    public static ProfileMarketplacesFragment newInstance() {
        return new ProfileMarketplacesFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
    }

    @Override
    public void HandleOnErrorEvent(final OnErrorEvent event) {
    }
}
