/*
 * Backs a ViewPager with a list of fragment pages and their titles, filled through addFragment.
 * The pager's update cycle drives it: startUpdate checks the container id, instantiateItem and
 * destroyItem queue attach, add and detach steps on one shared transaction, setPrimaryItem moves
 * the menu and user-visible flags to the page on screen, and finishUpdate commits the queued
 * steps. Fragments are tagged by container id and position, so a page the fragment manager already
 * holds is reattached rather than added again.
 */
package com.cytevo.manager.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tab layout: each added fragment is one page, shown under its title. getItem
 * returns the page's attached instance, so a holder screen can reach its pages. Pages that leave the
 * screen are detached, not destroyed, and the page on screen is told through setUserVisibleHint.
 */
@SuppressWarnings("deprecation")
public class TabPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Parallel lists: index i of each belongs to page i, and both grow together only through
     * addFragment.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Opened by the first instantiateItem or destroyItem of a cycle and cleared after the commit
     * in finishUpdate, so one cycle's changes land in one transaction.
     */
    private FragmentTransaction curTransaction = null;
    private Fragment currentPrimaryItem = null;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // The container id is used both as the target of add and inside every fragment tag, so a
        // pager without an id is rejected before any page is made.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        String name = makeFragmentName(container.getId(), position);
        // A tag match means the manager still holds this page, for example one detached earlier by
        // destroyItem; that instance replaces the list entry so getItem returns it.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
            fragments.set(position, fragment);
        } else {
            fragment = getItem(position);
            curTransaction.add(container.getId(), fragment, name);
        }
        // Every page but the current primary starts hidden; setPrimaryItem later turns on the one
        // shown.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment and its tag in the manager, so a later instantiateItem for
        // this position finds and reattaches it.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (curTransaction != null) {
            // Runs the queued steps synchronously and does not throw if the host's state was
            // already saved.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so pages come back only through the fragments the manager holds under
        // their tags.
        return null;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Example: container id 42 and position 1 give android:switcher:42:1.
        return "android:switcher:" + viewId + ":" + id;
    }
}
