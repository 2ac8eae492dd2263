/*
 * Hosts the movers screen: a three-page pager of MoversFragment instances for Daily, Weekly and
 * Monthly, with matching tabs, a Winners/Losers switch, a filter button, a collapsing app bar and
 * an optional ad image. Filter state lives in preferences; populate reads it, sets the title,
 * sends one GetMoversAction per time frame starting with the visible page, and puts every page
 * into its loading state. populate runs after each resume, after each switch change and when the
 * filter sheet reports a change. The pages take their results from the movers events themselves,
 * so the holder only triggers the requests.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.FirebaseAnalyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.ui.adapter.TabPagerAdapter;
import com.cytevo.manager.ui.fragment.generated.MoversHolderFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.MoversFilterSheetDialogFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.polyak.iconswitch.IconSwitch;

public class MoversHolderFragment extends MoversHolderFragmentGenerated {

    public static final String TAG = "MoversHolderFragment";

    private TabPagerAdapter tabPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fabFilter;
    private TextView tvTitle;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    /**
     * Pager positions; they match the order in which setupViewPager adds the Daily, Weekly and
     * Monthly pages, so reordering one means reordering the other.
     */
    private final int DAILY = 0, WEEKLY = 1, MONTHLY = 2;
    private IconSwitch iconSwitch;
    private ImageView ad_image;

    public static MoversHolderFragment newInstance() {
        return new MoversHolderFragment();
    }

    @Override
    protected void setup(Bundle inState) {
        super.setup(inState);

        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
        fabFilter = getView().findViewById(R.id.fab_filter_movers);
        ad_image = getView().findViewById(R.id.ad_image);
        // Without a navigation bar the filter button's bottom margin shrinks by padding_nav, e.g.
        // a 96 px margin with padding_nav of 48 px becomes 48 px.
        if(!hasNavBar(getResources())){
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) fabFilter.getLayoutParams();
            marginParams.bottomMargin = marginParams.bottomMargin - getResources().getDimensionPixelSize(R.dimen.padding_nav);
            fabFilter.setLayoutParams(marginParams);
        }
        fabFilter.setOnClickListener(fabListener);
        tvTitle = getView().findViewById(R.id.tv_title);
        setupIconSwitch();
        setupAppbar();
        setupTabLayout();
        setupViewPager();
        SpotlightHelper.getInstance().showMoversFilterSpotlight(getAppCompatActivity(), fabFilter);

        loadAd();

        ad_image.setOnClickListener(view -> {
            AdsHelper.getInstance().adClick(getAppCompatActivity());
        });
    }

    private void setupAppbar() {
        toolbar = getView().findViewById(R.id.toolbar);
        appBarLayout = getView().findViewById(R.id.app_bar);
        // Hides the toolbar once the app bar has scrolled up more than 80 px (an offset below -80,
        // such as -81) and shows it again at -80 or above.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset < -80) {
                toolbar.setVisibility(View.INVISIBLE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupIconSwitch() {
        iconSwitch = getView().findViewById(R.id.icon_switch);
        // LEFT means Winners and RIGHT means Losers; a missing "type" preference counts as
        // Winners.
        iconSwitch.setChecked(PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "type", "Winners").equals("Winners") ? IconSwitch.Checked.LEFT : IconSwitch.Checked.RIGHT);
        iconSwitch.setCheckedChangeListener(switchListener);
    }

    private void setupTabLayout() {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabPagerAdapter.addFragment(MoversFragment.newInstance("Daily"), getString(R.string.daily));
        tabPagerAdapter.addFragment(MoversFragment.newInstance("Weekly"), getString(R.string.weekly));
        tabPagerAdapter.addFragment(MoversFragment.newInstance("Monthly"), getString(R.string.monthly));
        // A limit of 2 keeps both neighbours of any page alive, which with three pages keeps all
        // of them created, so each can receive its result and be put into loading state by
        // populate.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void loadAd() {
        if (AdsHelper.getInstance().showAds()) {
            if (ad_image != null) {
                ad_image.setVisibility(View.VISIBLE);
                AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, so filters changed on other screens take effect. The
        // request waits for the pager to make its pages, so their answers reach them.
        viewPager.post(this::populate);
    }

    /**
     * Reads every filter from preferences, with these defaults when unset: format "STANDARD", type
     * "Winners", order "changePrice", collection filter off, value change 1.0, percentage 4.0 and
     * reserved list off.
     */
    private void populate() {
        String format = PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "format", "STANDARD");
        String type = PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "type", "Winners");
        int moversPriceIndex = ManagerPreferencesHelper.getInstance().getMoversPriceIndex();
        int moversFoilPriceIndex = ManagerPreferencesHelper.getInstance().getMoversFoilPriceIndex();
        String orderByMovers = PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "order_by_movers", "changePrice");
        boolean isMyCollection = PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "isMyCollection", false);

        if (isMyCollection) {
            FirebaseAnalyticsHelper.setUPSetMoversCollectionFilters();
        }
        // Records the collection filter state on every call; the set-filters event is logged only
        // when the filter is on.
        FirebaseAnalyticsHelper.setUPIsMoversCollectionFilterOn(isMyCollection);

        tvTitle.setText(type.equals("Winners") ? R.string.winners : R.string.losers);

        float sliderFloat = PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "valueChange", 1.0f);
        // The stored value-change slider is scaled by 100 and truncated to an int, e.g. 1.0 gives
        // 100 and 0.5 gives 50.
        int largestVal = (int) (sliderFloat * 100.0f);
        float percentageChoiceFloat = PreferencesHelper.getPreferences(getActivity().getApplicationContext(), "valueChangePercentage", 4.0f);
        boolean moversReservedList = PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), "moversReservedList", false);
        // The visible page is requested first and the other two after it, so its request goes out
        // before theirs.
        int position = viewPager.getCurrentItem();
        switch (position) {
            case DAILY:
                // The price argument is the sum of the two indexes, e.g. price index 1 and foil
                // index 1 send 2.
                sendGetMoversAction(format, type, "Daily", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                sendGetMoversAction(format, type, "Weekly", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                sendGetMoversAction(format, type, "Monthly", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                break;
            case WEEKLY:
                sendGetMoversAction(format, type, "Weekly", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                sendGetMoversAction(format, type, "Daily", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                sendGetMoversAction(format, type, "Monthly", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                break;
            case MONTHLY:
                sendGetMoversAction(format, type, "Monthly", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                sendGetMoversAction(format, type, "Weekly", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                sendGetMoversAction(format, type, "Daily", moversPriceIndex + moversFoilPriceIndex, orderByMovers, isMyCollection, largestVal, percentageChoiceFloat, moversReservedList);
                break;
        }
        // Puts each page into its loading state; if a page's views are not yet made, the
        // NullPointerException is caught and the pages after it are left as they were.
        try {
            ((MoversFragment) tabPagerAdapter.getItem(DAILY)).rvMovers.setVisibility(View.INVISIBLE);
            ((MoversFragment) tabPagerAdapter.getItem(DAILY)).progressBar.setVisibility(View.VISIBLE);

            ((MoversFragment) tabPagerAdapter.getItem(WEEKLY)).rvMovers.setVisibility(View.INVISIBLE);
            ((MoversFragment) tabPagerAdapter.getItem(WEEKLY)).progressBar.setVisibility(View.VISIBLE);

            ((MoversFragment) tabPagerAdapter.getItem(MONTHLY)).rvMovers.setVisibility(View.INVISIBLE);
            ((MoversFragment) tabPagerAdapter.getItem(MONTHLY)).progressBar.setVisibility(View.VISIBLE);
        } catch (NullPointerException npe) {

        }
    }

    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false jumps straight to the page instead of animating the scroll.
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the selected tab in step with swipes, while onTabSelected moves the pager on
            // tab taps, so the two stay in sync both ways.
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private final View.OnClickListener fabListener = view -> {
        try {
            MoversFilterSheetDialogFragment moversFilterSheetDialogFragment = MoversFilterSheetDialogFragment.newInstance();
            // When the sheet reports a filter change, populate reruns with the new preferences.
            moversFilterSheetDialogFragment.setFilterListener(MoversHolderFragment.this::populate);
            moversFilterSheetDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), "");
        } catch (NullPointerException npe) {
        }
    };

    private final IconSwitch.CheckedChangeListener switchListener = checked -> {
        // Saves the choice first, because populate reads "type" from preferences to build the
        // requests and the title.
        PreferencesHelper.setPreferences(getAppCompatActivity().getApplicationContext(), "type", checked == IconSwitch.Checked.LEFT ? "Winners" : "Losers");
        populate();
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing here; on errors each MoversFragment hides its own progress bar.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }
}
