/*
 * Hosts a two-page tab screen (inventory and decks) under a collapsing app bar, with an optional
 * ad banner below the pages. setup reads folderType and folderPosition from the generated base
 * class and stores folderPosition in preferences. It then wires the toolbar, links the TabLayout
 * to the ViewPager, fills the pager and shows the ad. Tab selection and page changes each move the
 * other, so the strip and the pager stay in step. onDestroyView removes the listeners that setup
 * attached.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnResultGetDecksListEvent;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.FirebaseAnalyticsHelper;
import com.cytevo.manager.ui.adapter.TabPagerAdapter;
import com.cytevo.manager.ui.fragment.generated.DashboardHolderFragmentGenerated;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class DashboardHolderFragment extends DashboardHolderFragmentGenerated {

    public static final String TAG = "DashboardHolderFragment";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private ImageView ad_image;

    private TabPagerAdapter tabPagerAdapter;

    public DashboardHolderFragment() {
    }

    /**
     * Puts the starting page index and a folder position into the arguments under "folderType" and
     * "folderPosition". setupViewPager uses folderType as the first page, so 0 opens inventory and
     * 1 opens decks.
     */
    public static DashboardHolderFragment newInstance(int folderType, int folderPosition) {
        DashboardHolderFragment f = new DashboardHolderFragment();
        Bundle args = new Bundle();
        BundleHelper.put(args, "folderType", folderType);
        BundleHelper.put(args, "folderPosition", folderPosition);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void setup(Bundle bundle) {
        super.setup(bundle);

        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
        ad_image = getView().findViewById(R.id.ad_image);

        // Stores folderPosition under DASHBOARD_SCROLL each time the view is set up.
        PreferencesHelper.setPreferences(getAppCompatActivity(), Constants.DASHBOARD_SCROLL, folderPosition);

        // The order is needed: the tab strip is linked to viewPager before the pager gets its
        // adapter and start page, and loadAd pads the pager only after it is configured.
        setupToolbar();
        setupTabLayout();
        setupViewPager();
        loadAd();

        ad_image.setOnClickListener(view -> {
            AdsHelper.getInstance().adClick(getAppCompatActivity());
        });
    }

    private void setupToolbar() {
        appBarLayout = getView().findViewById(R.id.app_bar);
        // The cast selects the AppBarLayout listener overload. Once the app bar has moved more
        // than 80 pixels upward (a verticalOffset of -81 or lower), the toolbar is hidden. At -50
        // it stays visible.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset < -80) {
                toolbar.setVisibility(View.INVISIBLE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        });

        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> getAppCompatActivity().onBackPressed());
    }

    private void setupTabLayout() {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // The tabs take their titles from the pager's adapter, which setupViewPager attaches next.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // The order added here fixes the page indexes: inventory is 0 and decks is 1.
        tabPagerAdapter.addFragment(DashboardFolderFragment.newInstance(), getString(R.string.inventory));
        tabPagerAdapter.addFragment(DashboardDeckFragment.newInstance(), getString(R.string.decks));

        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setCurrentItem(folderType);
    }

    private void loadAd() {
        // Runs only when the ads helper allows ads and the banner view exists. The 78dp bottom
        // padding keeps the ends of the pages clear of the banner.
        if (AdsHelper.getInstance().showAds() && ad_image != null) {
            ad_image.setVisibility(View.VISIBLE);
            AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);

            // viewpager padding for ad
            viewPager.setPadding(0, 0, 0,
                    DimensionHelper.dpToPx(getAppCompatActivity(), 78, false));
        }
    }

    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches pages without animation. The switch then logs one analytics event for each
            // known tab, and other positions log nothing.
            viewPager.setCurrentItem(tab.getPosition(), false);

            switch (tab.getPosition()) {
                case 0:
                    FirebaseAnalyticsHelper.sendEventOpenFolderStatistics();
                    break;
                case 1:
                    FirebaseAnalyticsHelper.sendEventOpenDeckStatistics();
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // no event
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // no event
        }
    };

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no event
        }

        @Override
        public void onPageSelected(int position) {
            // Selects the matching tab when the user swipes. That selection fires onTabSelected,
            // which sets the same page again.
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // no event
        }
    };

    @Override
    public void HandleOnErrorEvent(OnErrorEvent onErrorEvent) {
        // no error event
    }

    @Override
    public void HandleOnResultGetDecksListEvent(OnResultGetDecksListEvent event) {
        LogHelper.getInstance().debug(TAG, "OnResultGetDecksListEvent");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener fields live as long as the fragment, so they are detached here to keep
        // views of a destroyed layout from being called.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        toolbar.setNavigationOnClickListener(null);
    }
}
