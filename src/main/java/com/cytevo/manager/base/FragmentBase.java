/*
 * Base fragment for screens hosted by MainActivity that share its bottom navigation bar. setup
 * shows the bar if it was gone, onStart checks the menu item named by getBottomNavigationId, and
 * the bar-height helpers read the platform's own dimension resources. Subclasses override the
 * hooks; the defaults give no layout and no selected item.
 */
package com.cytevo.manager.base;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.cytevo.appbase.base.CommonFragmentBase;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FragmentBase extends CommonFragmentBase {

    protected NavigationHelper navigationHelper = NavigationHelper.getInstance();

    @Override
    protected int getMainLayoutRes() {
        return 0;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        if (getBottomNavigationView().getVisibility() == View.GONE) {
            getBottomNavigationView().setVisibility(View.VISIBLE);
        }

    }

    protected BottomNavigationView getBottomNavigationView() {
        // Casts the host to MainActivity; any other host throws ClassCastException, and a detached
        // fragment has no activity to cast.
        return ((MainActivity) getActivity()).getBottomNavigationView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Integer bottomNavigationId = getBottomNavigationId();
        if ( bottomNavigationId != null) {
            // Menu.findItem returns null for an id that is not in the menu, which would throw
            // here.
            getBottomNavigationView().getMenu().findItem(bottomNavigationId).setChecked(true);
        }
    }

    protected Integer getBottomNavigationId() {
        // Null skips the check in onStart, leaving the bar's current selection as it is.
        return null;
    }

    protected int getStatusBarHeight() {
        return getBarHeight( "status_bar_height");
    }

    protected int getNavigationBarHeight() {
        return getBarHeight("navigation_bar_height");
    }

    public boolean hasNavBar(Resources resources) {
        @SuppressLint("DiscouragedApi") int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    private int getBarHeight(String measureName) {
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0.
        @SuppressLint("DiscouragedApi") int resourceId = getResources().getIdentifier(measureName, "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event){
    }

    public void clearLayout() {
    }
}
