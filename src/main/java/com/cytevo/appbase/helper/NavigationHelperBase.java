package com.cytevo.appbase.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Base of the app's navigation helper: shows a screen (framework fragment) in a container and puts
 * it on the back stack under its tag, so back returns to the previous screen and the tag finds it
 * again (findFragmentByTag, popBackStack(tag, ...)).
 */
public abstract class NavigationHelperBase {

    /**
     * Add puts the screen on top of the current one, which stays in place below it; Replace
     * removes the current one from the container first.
     */
    public enum NavigationMode {
        Add, Replace
    }

    protected void navigateToFragment(Activity activity, NavigationMode mode, int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

        if (mode == NavigationMode.Replace) transaction.replace(containerId, fragment, tag);
        else transaction.add(containerId, fragment, tag);

        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
