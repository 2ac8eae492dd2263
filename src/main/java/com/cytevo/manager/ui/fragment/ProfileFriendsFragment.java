/*
 * Profile friends screen that adds nothing to its generated base: setup only defers to it, and
 * error events are ignored.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.ui.fragment.generated.ProfileFriendsFragmentGenerated;

public class ProfileFriendsFragment extends ProfileFriendsFragmentGenerated {

    public static final String TAG = "ProfileFriendsFragment";

    public static ProfileFriendsFragment newInstance() {
        return new ProfileFriendsFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
    }

    @Override
    public void HandleOnErrorEvent(final OnErrorEvent event) {
    }
}
