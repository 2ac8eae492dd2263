/*
 * Shows an advanced card search screen: a bottom sheet holds six filter tabs above a results list.
 * Expanding the sheet removes the summary chips. Collapsing it rebuilds them from the shared
 * AdvSearchObject, then either requests the matching cards or, when there are no chips, goes back.
 * Result handlers fill two parallel wrapper lists, one for a list layout and one for an image
 * grid, and a stored layout preference picks which one the adapter shows. Count handlers update
 * the toolbar titles and the clear button. Every view is looked up through getView(), so setup
 * needs the view to exist already.
 */
package com.cytevo.manager.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.event.OnAdvancedSearchCardsEvent;
import com.cytevo.manager.business.event.OnAdvancedSearchNumberResultsEvent;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.business.model.MtgFilterCardModel;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.AdvancedSearchListener;
import com.cytevo.manager.ui.adapter.CardSearchAdapter;
import com.cytevo.manager.ui.adapter.TabPagerAdapter;
import com.cytevo.manager.ui.adapter.wrapper.AdvancedCardSearchWrapper;
import com.cytevo.manager.ui.adapter.wrapper.CardImagesWrapper;
import com.cytevo.manager.ui.fragment.generated.AdvancedSearchFragmentGenerated;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.polyak.iconswitch.IconSwitch;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSearchFragment extends AdvancedSearchFragmentGenerated {
    public static final String TAG = "AdvancedSearchFragment";
    /**
     * Hosts the six filter pages that setupViewPager adds; it is kept in step with tabLayout by
     * the two listeners below.
     */
    protected ViewPager viewPager;
    /**
     * The bottom sheet container found in setupViewPager's sibling setupViews;
     * setupBottomSheetBehavior wraps it, so it must be assigned first.
     */
    public CoordinatorLayout fl;

    private AppBarLayout appBarLayoutMain, appBarLayout;
    private ProgressBar progressBar;
    private TextView tvEmpty, tvToolbarTitle, tvToolbarMainTitle;
    private ChipGroup chipGroup;
    private TabLayout tabLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private Toolbar toolbar;
    private RecyclerView rvSearch;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private CardSearchAdapter mAdapter;
    /**
     * Built in parallel with cardImagesWrapper from the same cards in the same order, so both
     * lists always have the same length; each result event replaces both lists.
     */
    private List<AdvancedCardSearchWrapper> cardListWrapper = new ArrayList<>();
    private List<CardImagesWrapper> cardImagesWrapper = new ArrayList<>();
    private TabPagerAdapter tabPagerAdapter;
    private MaterialButton mButtonClear;
    /**
     * Filter state shared by this screen, created once per fragment instance; loadChipGroup,
     * getResults and the count handler all read it.
     */
    private AdvSearchObject advSearchObject = new AdvSearchObject();
    /**
     * Null when the fragment comes from the no-argument newInstance; it is passed as is into every
     * result wrapper.
     */
    private AdvancedSearchListener advancedSearchListener;
    private IconSwitch iconSwitch;
    /**
     * The switch's new state is ignored: switchAdapterView flips whatever the stored preference
     * says, so the switch and the preference only agree because setupIconSwitch sets the initial
     * state from that same preference.
     */
    private final IconSwitch.CheckedChangeListener switchListener = newChecked -> switchAdapterView();
    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Smooth-scrolls the pager to the tab's page; onPageSelected below does the reverse
            // for swipes.
            viewPager.setCurrentItem(tab.getPosition(), true);


            // Matches the title given to the last page in setupViewPager; the two strings must
            // stay identical or this branch never runs.
            if (tab.getText().equals("Text Search"))

                getAppCompatActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getText().equals("Text Search");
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
            // Selecting a tab that is already selected does not call onTabSelected again, so the
            // two listeners do not loop.
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public AdvSearchObject getAdvSearchObject() {
        return advSearchObject;
    }

    public static AdvancedSearchFragment newInstance() {
        return new AdvancedSearchFragment();
    }

    /**
     * Attaches the listener before the fragment is shown, so every wrapper built from later
     * results receives it.
     */
    public static AdvancedSearchFragment newInstance(AdvancedSearchListener advancedSearchListener) {
        AdvancedSearchFragment fragment = new AdvancedSearchFragment();
        fragment.setAdvancedSearchListener(advancedSearchListener);
        return fragment;
    }

    public void setAdvancedSearchListener(AdvancedSearchListener advancedSearchListener) {
        this.advancedSearchListener = advancedSearchListener;
    }

    @Override
    protected void setup(Bundle bundle) {
        // The order matters: setupViews finds chipGroup, tabLayout, viewPager and fl, which the
        // later steps use, and setupViewPager must set the adapter before setupTabLayout calls
        // setupWithViewPager.
        super.setup(bundle);
        getBottomNavigationView().setVisibility(View.GONE);
        setupViews();
        setupRecyclerView();
        setupViewPager();
        setupTabLayout();
        setupToolbarActions();
        setupBottomSheetBehavior();
        setupIconSwitch();
    }

    private void setupIconSwitch() {
        iconSwitch = getView().findViewById(R.id.icon_switch);
        // LEFT stands for the list layout and RIGHT for the grid; an unset preference defaults to
        // list, which matches setupRecyclerView and switchAdapterView.
        iconSwitch.setChecked(PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), Constants.ADV_SEARCH_LAYOUT, Constants.ADV_SEARCH_LAYOUT_LIST).equals(Constants.ADV_SEARCH_LAYOUT_LIST) ? IconSwitch.Checked.LEFT : IconSwitch.Checked.RIGHT);
        iconSwitch.setCheckedChangeListener(switchListener);
    }

    private void setupBottomSheetBehavior() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless fl is a direct child of
        // a CoordinatorLayout with a bottom sheet behavior set.
        bottomSheetBehavior = BottomSheetBehavior.from(fl);
        // Starts expanded, so the filters show first and the results list is hidden behind them.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.peek_height));

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On expand, the app bar fades to the window background and the chips are removed,
                // so the next slide rebuilds them from any edited filters.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    animColorChange(false);

                    chipGroup.removeAllViews();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    animColorChange(true);
                    // Chips exist only when some filter is set, so collapsing runs a search;
                    // collapsing with no filters leaves the screen through the back action.
                    if (chipGroup.getChildCount() > 0) {

                        progressBar.setVisibility(View.VISIBLE);
                        rvSearch.setVisibility(View.INVISIBLE);
                        sendGetAdvancedSearchCardsAction(advSearchObject);
                    } else
                        getAppCompatActivity().onBackPressed();

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Called on every slide frame, but loadChipGroup only adds chips while the group
                // is empty, so each expand-collapse cycle adds them once. slideOffset is 0 when
                // collapsed and 1 when expanded; at 0.25 the chips get alpha 0.75 and the toolbar
                // and tabs get 0.25.
                loadChipGroup();
                chipGroup.setAlpha(1.0f - slideOffset);
                toolbar.setAlpha(slideOffset);
                tabLayout.setAlpha(slideOffset);
            }
        });
    }

    /**
     * revert true animates from the window background to the toolbar color and is used on
     * collapse; false goes the other way. Any exception, such as getResources failing on a
     * detached fragment, is reported as non-fatal instead of crashing.
     */
    private void animColorChange(boolean revert) {
        try {

            final int startColor, endColor;

            if (revert) {
                startColor = getResources().getColor(R.color.colorWindowBackground);
                endColor = getResources().getColor(R.color.colorToolbar);
            } else {
                startColor = getResources().getColor(R.color.colorToolbar);
                endColor = getResources().getColor(R.color.colorWindowBackground);
            }
            ValueAnimator anim = ValueAnimator.ofArgb(startColor, endColor);
            anim.setDuration(400);
            // Each animation frame applies the interpolated ARGB value to the sheet's app bar.
            anim.addUpdateListener(animator -> appBarLayout.setBackgroundColor((int) animator.getAnimatedValue()));
            anim.start();
        } catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }

    private void setupRecyclerView() {

        rvSearch = getView().findViewById(R.id.rv_adv_search);

        // Both managers are created once and swapped by switchAdapterView; the grid shows three
        // columns.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mAdapter = new CardSearchAdapter();

        rvSearch.setLayoutManager(PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), Constants.ADV_SEARCH_LAYOUT, Constants.ADV_SEARCH_LAYOUT_LIST).equals(Constants.ADV_SEARCH_LAYOUT_LIST) ? linearLayoutManager : gridLayoutManager);

        rvSearch.setAdapter(mAdapter);


    }

    private void switchAdapterView() {

        // The preference is flipped together with the layout manager, and updateRecyclerView then
        // rebinds data, because list and grid draw different wrapper lists.
        if (PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), Constants.ADV_SEARCH_LAYOUT, Constants.ADV_SEARCH_LAYOUT_LIST).equals(Constants.ADV_SEARCH_LAYOUT_LIST)) {
            rvSearch.setLayoutManager(gridLayoutManager);
            PreferencesHelper.setPreferences(getAppCompatActivity().getApplicationContext(), Constants.ADV_SEARCH_LAYOUT, Constants.ADV_SEARCH_LAYOUT_GRID);
        } else {
            rvSearch.setLayoutManager(linearLayoutManager);
            PreferencesHelper.setPreferences(getAppCompatActivity().getApplicationContext(), Constants.ADV_SEARCH_LAYOUT, Constants.ADV_SEARCH_LAYOUT_LIST);

        }
        updateRecyclerView();

    }

    /**
     * Appends one wrapper per card to each list; the grid wrapper only gets the card's layout id
     * and the listener.
     */
    private void addMtgFilterCardList(List<MtgFilterCardModel> advancedSearchCards) {
        for (MtgFilterCardModel mtgFilterCard : advancedSearchCards) {
            cardListWrapper.add(new AdvancedCardSearchWrapper(mtgFilterCard, advancedSearchListener));
            cardImagesWrapper.add(new CardImagesWrapper(mtgFilterCard.getLayoutId(), advancedSearchListener));

        }
    }

    /**
     * Also hides the progress bar and shows the list again, undoing what the collapse callback set
     * before it sent the search.
     */
    private void showEmptyViews() {
        if (cardListWrapper.isEmpty())
            tvEmpty.setVisibility(View.VISIBLE);
        else
            tvEmpty.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        rvSearch.setVisibility(View.VISIBLE);
    }

    private void updateRecyclerView() {
        // Jumps back to the top, then binds whichever wrapper list the stored layout needs;
        // notifyDataSetChanged redraws every row.
        rvSearch.scrollToPosition(0);

        showEmptyViews();
        if (PreferencesHelper.getPreferences(getAppCompatActivity().getApplicationContext(), Constants.ADV_SEARCH_LAYOUT, Constants.ADV_SEARCH_LAYOUT_LIST).equals(Constants.ADV_SEARCH_LAYOUT_LIST)) {
            mAdapter.updateDataSet(cardListWrapper);
        } else mAdapter.updateDataSet(cardImagesWrapper);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnAdvancedSearchCardsEvent(OnAdvancedSearchCardsEvent event) {

        // Fresh lists replace the old ones, so cards from an earlier search are not mixed with the
        // new results.
        cardListWrapper = new ArrayList<>();
        cardImagesWrapper = new ArrayList<>();
        addMtgFilterCardList(event.getAdvancedSearchCards());
        updateRecyclerView();
    }


    private void setupToolbarActions() {

        toolbar = getView().findViewById(R.id.toolbar);
        tvToolbarTitle = getView().findViewById(R.id.tv_toolbar_title);
        tvToolbarMainTitle = getView().findViewById(R.id.tv_toolbar_main_title);

        final ImageButton ibCloseSheet = getView().findViewById(R.id.ib_close_sheet);
        // Collapsing here fires the collapsed callback, which either searches or goes back.
        ibCloseSheet.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        mButtonClear = getView().findViewById(R.id.mbutton_clear_filter);
        // Stays hidden until a count event arrives while filters are set.
        mButtonClear.setVisibility(View.GONE);
        mButtonClear.setOnClickListener(v -> {
            // clearAllLayouts already calls getResults, so each click requests the count twice.
            clearAllLayouts();
            getResults();
        });
        // The spotlight is anchored on the close button.
        SpotlightHelper.getInstance().showAdvancedSearchBottomSheetSpotlight(getAppCompatActivity(), ibCloseSheet);
    }

    /**
     * Builds a plain-text chip styled to match the window background and appends it to the group.
     */
    private void loadChips(String chipName) {
        Chip chip = new Chip(getAppCompatActivity());
        chip.setText(chipName);
        chip.setCheckedIconVisible(false);
        chip.setCheckable(true);
        chip.setClickable(true);
        chip.setChipStrokeWidth(3);
        chip.setChipStrokeColor(getResources().getColorStateList(R.color.colorWindowBackground));
        chip.setChipBackgroundColor(getResources().getColorStateList(R.color.colorWindowBackground));
        chip.setTextColor(getResources().getColor(R.color.material_white));
        chip.setChipStartPaddingResource(R.dimen.sd_close_elevation);
        chip.setChipCornerRadiusResource(R.dimen.chip_padding_icon);
        chipGroup.addView(chip);
        chip.animate();
    }

    /**
     * Like loadChips, but the text goes through IconHelper so mana symbols show as icons, and it
     * uses the mana text appearance.
     */
    private void loadChipsMana(String chipName) {
        Chip chip = new Chip(getAppCompatActivity());

        chip.setTextAppearanceResource(R.style.chipTextAppearanceMana);
        chip.setText(IconHelper.getInstance().getTextWithIcons(getAppCompatActivity(), chipName));
        chip.setCheckedIconVisible(false);
        chip.setCheckable(true);
        chip.setClickable(true);
        chip.setChipStrokeWidth(3);
        chip.setChipStrokeColor(getResources().getColorStateList(R.color.colorWindowBackground));
        chip.setChipBackgroundColor(getResources().getColorStateList(R.color.colorWindowBackground));
        chip.setChipCornerRadiusResource(R.dimen.chip_padding_icon);
        chip.setChipEndPaddingResource(R.dimen.chip_no_padding_icon);
        chipGroup.addView(chip);
        chip.animate();
    }

    private void setupTabLayout() {
        // Added before setupWithViewPager, which registers its own tab listener, so both respond
        // to a tab selection.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabPagerAdapter.addFragment(AdvSearchManaFragment.newInstance(), "Mana");
        tabPagerAdapter.addFragment(AdvSearchCardDetailsFragment.newInstance(), "Card details");
        tabPagerAdapter.addFragment(AdvSearchCardExpansionFragment.newInstance(), "Sets");
        tabPagerAdapter.addFragment(AdvSearchTypeFragment.newInstance(), "Types");
        tabPagerAdapter.addFragment(AdvSearchLegalityFragment.newInstance(), "Legalities");
        tabPagerAdapter.addFragment(AdvSearchTextFragment.newInstance(), "Text Search");
        // With six pages, a limit of five keeps every page alive from any position, so each filter
        // page keeps its input while the user changes tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Each page is cast to FragmentBase, so every page added in setupViewPager must extend it; the
     * count request afterwards resets the toolbar once no filter is left.
     */
    private void clearAllLayouts() {
        for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
            ((FragmentBase) tabPagerAdapter.getItem(i)).clearLayout();
        }
        getResults();
    }

    private void setupViews() {
        progressBar = getView().findViewById(R.id.progressBar);

        chipGroup = getView().findViewById(R.id.chip_group_adv_search);
        chipGroup.removeAllViews();
        chipGroup.setVisibility(View.VISIBLE);

        fl = getView().findViewById(R.id.standardBottomSheet);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
        appBarLayout = getView().findViewById(R.id.app_bar);

        appBarLayoutMain = getView().findViewById(R.id.appBarLayout_main);
        // verticalOffset is 0 when the main app bar is fully shown and goes negative as it scrolls
        // away: at -100 the bar is hidden, at -50 it shows again.
        appBarLayoutMain.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            if (verticalOffset < -80) {
                appBarLayoutMain.setVisibility(View.INVISIBLE);
            } else {
                appBarLayoutMain.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadChipGroup() {
        // The guard stops repeated onSlide calls from adding duplicate chips. Text chips come
        // first, then the color chip, then the commander color chip, each only when its text is
        // non-empty.
        if (chipGroup.getChildCount() == 0) {
            for (String chipName : advSearchObject.getChips()) {
                loadChips(chipName);
            }
            if (!StringHelper.isNullOrEmpty(advSearchObject.getChipsColor().toString()))
                loadChipsMana(advSearchObject.getChipsColor().toString());
            if (!StringHelper.isNullOrEmpty(advSearchObject.getChipsCommanderColor().toString()))
                loadChipsMana(advSearchObject.getChipsCommanderColor().toString());
        }
    }

    protected void getResults() {

        // The count request goes out only if some filter is set; its answer arrives in
        // HandleOnAdvancedSearchNumberResultsEvent.
        if (!StringHelper.isNullOrEmpty(advSearchObject.getChipsColor().toString()) || !StringHelper.isNullOrEmpty(advSearchObject.getChipsCommanderColor().toString()) || !CollectionUtils.isEmpty(advSearchObject.getChips()))
            sendGetAdvancedSearchNumberResultsAction(advSearchObject);
        else hideToolbarResults();
    }

    /**
     * Only tvToolbarTitle is reset; tvToolbarMainTitle keeps the last count it was given.
     */
    private void hideToolbarResults() {
        tvToolbarTitle.setText(getResources().getString(R.string.advanced_search));
        mButtonClear.setVisibility(View.GONE);
    }

    @Override
    public void HandleOnAdvancedSearchNumberResultsEvent(OnAdvancedSearchNumberResultsEvent event) {
        // Filters are checked again when the answer arrives, because they may have been cleared
        // since the request; a count for empty filters just resets the toolbar. With 42 results,
        // both titles show 42, a space, and the cards string.
        if (StringHelper.isNullOrEmpty(advSearchObject.getChipsColor().toString()) && StringHelper.isNullOrEmpty(advSearchObject.getChipsCommanderColor().toString()) && CollectionUtils.isEmpty(advSearchObject.getChips()))
            hideToolbarResults();
        else {
            tvToolbarMainTitle.setText(event.getAdvancedSearchNumberResults() + " " + getResources().getString(R.string.cards));
            tvToolbarTitle.setText(event.getAdvancedSearchNumberResults() + " " + getResources().getString(R.string.cards));
            mButtonClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Error events cause no change on this screen.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }
}
