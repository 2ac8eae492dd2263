package com.cytevo.appbase.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Looks up the screens shown by the activity's (framework) fragment manager. Screens are put on
 * the back stack under their tag, as NavigationHelperBase does.
 */
public class FragmentHelper {

    private static FragmentHelper instance;

    protected FragmentHelper() {
    }

    public static synchronized FragmentHelper getInstance() {
        if (instance == null) instance = new FragmentHelper();

        return instance;
    }

    /**
     * The fragment of the top back stack entry, or null when the back stack is empty.
     */
    public Fragment getActiveFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) return null;

        String tag = fragmentManager.getBackStackEntryAt(count - 1).getName();

        return tag != null ? fragmentManager.findFragmentByTag(tag) : null;
    }
}
