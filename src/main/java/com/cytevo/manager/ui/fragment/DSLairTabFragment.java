/*
 * Hosts a ViewPager with two pages and a TabLayout above it: the first page is the link page and
 * the second is an about page. Tabs and pages stay in step both ways. Tapping a tab jumps the
 * pager to that page without animation, and swiping to a page selects its tab. Both listener
 * fields are set up when the object is constructed, before setup attaches them. setup needs the
 * fragment's view to exist already.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.ui.adapter.TabPagerAdapter;
import com.cytevo.manager.ui.fragment.generated.DSLairTabFragmentGenerated;
import com.google.android.material.tabs.TabLayout;

public class DSLairTabFragment extends DSLairTabFragmentGenerated {

    public static final String TAG = "DSLairTabFragment";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the pages in the order they are added, and that order is also the tab order.
     */
    private TabPagerAdapter tabPagerAdapter;

    public DSLairTabFragment() { }

    public static DSLairTabFragment newInstance() {
        return new DSLairTabFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);

        setupTabLayout();
        setupViewPager();
    }

    private void setupTabLayout() {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // This runs before the pager has an adapter; TabLayout builds its tabs once setupViewPager
        // sets the adapter afterwards.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    private void setupViewPager() {
        // The child fragment manager makes the pages belong to this fragment, so their lifecycle
        // follows it.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabPagerAdapter.addFragment(DSLairFragment.newInstance(), getString(R.string.dragon_shield));
        tabPagerAdapter.addFragment(DSLairAboutFragment.newInstance(), getString(R.string.about));
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent eventArgs) {

    }

    /**
     * The {@link TabLayout.OnTabSelectedListener} that will sync the {@link TabLayout} to the {@link ViewPager}.
     */
    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false turns off smooth scrolling, so the pager changes page at once.
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // no implementation
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // no implementation
        }
    };

    /**
     * The {@link ViewPager.OnPageChangeListener} that will sync the {@link ViewPager} to the {@link TabLayout}.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no implementation
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting the tab calls onTabSelected again, which asks for the page already shown,
            // so the back-and-forth ends there.
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // no implementation
        }
    };
}
