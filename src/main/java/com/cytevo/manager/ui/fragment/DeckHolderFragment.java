/*
 * Shows one deck as two swipeable tabs, mainboard and sideboard, under a collapsing toolbar that
 * can swap to a search bar, with a bottom app bar menu, a speed-dial button for adding cards and
 * an optional ad banner. setup finds and wires every view in a fixed order, and the listener
 * fields reach those views through shared fields. Typing in the search bar posts a deck or
 * sideboard lookup on the event bus for whichever page is showing, keyed by the deck's folder
 * friendly id. The bottom menu switches both tabs between list and grid and saves the choice in
 * preferences. onDestroyView detaches the listeners.
 */
package com.cytevo.manager.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.business.action.GetCardsInDeckAction;
import com.cytevo.manager.business.action.GetCardsInSideboardAction;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.ui.adapter.TabPagerAdapter;
import com.cytevo.manager.ui.fragment.generated.DeckHolderFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.DeckDrawSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.InventorySortSheetDialogFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

public class DeckHolderFragment extends DeckHolderFragmentGenerated {

    public static final String TAG = "DeckHolderFragment";

    /**
     * Stores the deck model in the arguments bundle under "deck" rather than in a field, so the
     * framework can restore it when it recreates the fragment.
     */
    public static DeckHolderFragment newInstance(DeckLayoutModel deckLayoutModel) {

        DeckHolderFragment fragment = new DeckHolderFragment();
        Bundle args = new Bundle();
        BundleHelper.put(args, "deck", deckLayoutModel);
        fragment.setArguments(args);
        return fragment;
    }

    private AppBarLayout appBarLayout;
    private SpeedDialView speedDialView;
    private FloatingActionButton fab;
    private BottomAppBar bottomAppBar;
    private Toolbar toolbar;
    private Toolbar toolbarSearch;
    private SearchView searchView;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    private TabPagerAdapter tabPagerAdapter;
    private ImageView ad_image;
    /**
     * Page indexes follow the order in which setupViewPager adds fragments: mainboard first at 0,
     * then the sideboard.
     */
    private final int MAINBOARD = 0;
    private final int EXTRA = 1;
    private int SIDEBOARD = 2;
    private String queryText = "";
    /**
     * Delay in milliseconds for the typing timeout; only the value is declared here.
     */
    private final int TYPING_TIMEOUT = 400; // 400ms
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * fragment.
     */
    private final Handler timeoutHandler = new Handler();
    /**
     * Runs the same lookup as onQueryTextChange, but with the stored queryText, and only while the
     * search bar is on screen; page 0 queries the deck and any other page queries the sideboard.
     */
    private final Runnable typingTimeout = () -> {
        if (toolbarSearch.getVisibility() == View.VISIBLE) {
            if (viewPager.getCurrentItem() == MAINBOARD) {
                BusHelper.getInstance().post(new GetCardsInDeckAction(deck.getFolderFriendlyId(), queryText));
            } else {
                BusHelper.getInstance().post(new GetCardsInSideboardAction(deck.getFolderFriendlyId(), queryText));
            }
        }
    };

    /**
     * Order matters: setupViews must run first because the tab, pager and ad steps use the
     * tabLayout, viewPager and ad_image fields it fills. The toolbar and search bar are found
     * later, which still works because the offset listener only reads them when the app bar
     * scrolls.
     */
    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        setupViews();
        setupTabLayout();
        setupViewPager();
        setupToolbar();
        setupSearchView();
        setupBottomAppBar();
        setupSpeedDial();

        loadAd();
        ad_image.setOnClickListener(v -> AdsHelper.getInstance().adClick(getAppCompatActivity()));
    }

    private void setupViews() {
        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
        ad_image = getView().findViewById(R.id.ad_image);
        appBarLayout = getView().findViewById(R.id.appBarLayout);
        // The offset is 0 while the app bar is fully expanded and grows more negative as it
        // collapses. At -81 px or lower the main toolbar is hidden, and at -80 or above it shows
        // again. INVISIBLE keeps its space in the layout. All of this is skipped while the search
        // bar is showing.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            if (toolbarSearch.getVisibility() == View.GONE) {
                if (verticalOffset < -80) {
                    toolbar.setVisibility(View.INVISIBLE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupSearchView() {
        toolbarSearch = getView().findViewById(R.id.toolbar_search_inv);
        // Tapping the search bar's navigation icon swaps back to the main toolbar but leaves the
        // typed query as it is.
        toolbarSearch.setNavigationOnClickListener(v -> {
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        });

        searchView = getView().findViewById(R.id.searchview_cards);
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnClickListener(v -> searchViewBackHandle());
    }

    /**
     * An empty or whitespace-only query just closes the search bar. Otherwise the query is cleared
     * without submitting it (false) and focus is dropped before both bars swap back. Clearing the
     * text still fires onQueryTextChange with "", which reloads the unfiltered list.
     */
    private void searchViewBackHandle() {
        if (searchView.getQuery().toString().trim().equals("")) {
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            searchView.setQuery("", false);
            searchView.clearFocus();
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
        toolbar.setTitle(deck.getName());
        // The toolbar and bottom bar share toolbarListener, so one switch handles the items of
        // both menus.
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setOnMenuItemClickListener(toolbarListener);
    }

    private void setupTabLayout() {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // Links the tabs to the pager before the adapter is set. Tab titles come from the names
        // given to addFragment in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabPagerAdapter.addFragment(DeckFragment.newInstance(deck), getString(R.string.mainboard));
        tabPagerAdapter.addFragment(SideboardFragment.newInstance(deck), getString(R.string.sideboard));
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 3 is larger than the two pages added here, so both pages stay attached after
        // the first load.
        viewPager.setOffscreenPageLimit(3);
    }

    private void setupBottomAppBar() {
        fab = getView().findViewById(R.id.fab_inventory);
        fab.setOnClickListener(fabListener);

        bottomAppBar = getView().findViewById(R.id.bottom_app_bar);
        // hasNavBar is inherited from the base class. When it reports false, the bottom bar's
        // padding is removed; setupSpeedDial shifts the dial by a matching amount.
        if (!hasNavBar(getResources())) {
            bottomAppBar.setPadding(0, 0, 0, 0);
        }
        bottomAppBar.replaceMenu(R.menu.menu_deck_toolbar);
        String layout = ManagerPreferencesHelper.getInstance().getDeckCardLayout();
        // The icon shows the layout the button would switch to: in list layout it shows the module
        // (grid) icon, otherwise the list icon.
        bottomAppBar.getMenu().findItem(R.id.switch_view).setIcon(layout.equals(Constants.DECK_CARD_LAYOUT_LIST) ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
        bottomAppBar.setOnMenuItemClickListener(toolbarListener);
        bottomAppBar.getMenu().findItem(R.id.sort_view).setVisible(false);
    }

    private void setupSpeedDial() {
        SpeedDialOverlayLayout overlayLayout = getView().findViewById(R.id.overlay);
        overlayLayout.setOnClickListener(v -> speedDialView.hide());

        speedDialView = getView().findViewById(R.id.speedDial);

        if (!hasNavBar(getResources())) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) speedDialView.getLayoutParams();
            // Lowers the dial by the navigation padding so it stays aligned with the bottom bar
            // that lost its padding.
            params.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.padding_nav);
            speedDialView.setLayoutParams(params);
        }

        speedDialView.addActionItem(new SpeedDialActionItem.Builder(R.id.search_inventory, R.drawable.ic_inventory_menu)
                .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                .setFabImageTintColor(Color.WHITE)
                .setLabelColor(Color.WHITE)
                .setLabel(R.string.from_inventory)
                .create());
        speedDialView.addActionItem(new SpeedDialActionItem.Builder(R.id.search_text, R.drawable.ic_search_white_24dp)
                .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                .setFabImageTintColor(Color.WHITE)
                .setLabelColor(Color.WHITE)
                .setLabel(R.string.text_search)
                .create());
        speedDialView.addActionItem(new SpeedDialActionItem.Builder(R.id.scan, R.drawable.ic_dragoneye_symbol)
                .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                .setFabImageTintColor(Color.WHITE)
                .setLabelColor(Color.WHITE)
                .setLabel(R.string.scan_cards)
                .create());
        speedDialView.setOnActionSelectedListener(actionItem -> {

            // The card type comes from the class of the fragment on the current page, for example
            // SideboardFragment gives "Sideboard". If no class matches, deckCardType stays "" and
            // is still passed on to the chosen screen.
            DeckCardTypeEnumServiceEnum deckCardTypeEnumServiceEnum;
            String deckCardType = "";
            if (tabPagerAdapter.getItem(viewPager.getCurrentItem()) instanceof DeckFragment) {
                deckCardTypeEnumServiceEnum = DeckCardTypeEnumServiceEnum.Main;
                deckCardType = deckCardTypeEnumServiceEnum.name();
            } else if (tabPagerAdapter.getItem(viewPager.getCurrentItem()) instanceof SideboardFragment) {
                deckCardTypeEnumServiceEnum = DeckCardTypeEnumServiceEnum.Sideboard;
                deckCardType = deckCardTypeEnumServiceEnum.name();
            } else if (tabPagerAdapter.getItem(viewPager.getCurrentItem()) instanceof ExtraDeckFragment) {
                deckCardTypeEnumServiceEnum = DeckCardTypeEnumServiceEnum.Extra;
                deckCardType = deckCardTypeEnumServiceEnum.name();
            }

            // Each action opens its screen with the deck id and card type, then hides the dial.
            switch (actionItem.getId()) {
                case R.id.search_inventory:
                    navigationHelper.navigateToInventoryAddToDeckFragment(getAppCompatActivity(), deck.getFolderFriendlyId(), deckCardType);
                    speedDialView.hide();
                    return true;
                case R.id.search_text:
                    navigationHelper.navigateToTextSearchDeckFragment(getAppCompatActivity(), deck.getFolderFriendlyId(), deckCardType);
                    speedDialView.hide();
                    return true;
                case R.id.scan:
                    navigationHelper.navigateToScanOnDeckFragment(getAppCompatActivity(), deck.getFolderFriendlyId(), deckCardType);
                    speedDialView.hide();
                    return true;
            }
            // Ids not listed are still reported as handled, so the library does nothing further
            // with them.
            return true;
        });
    }

    private void loadAd() {
        // The ad_image null check guards the case where the layout has no ad view.
        if (AdsHelper.getInstance().showAds() && ad_image != null) {
            ad_image.setVisibility(View.VISIBLE);
            AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);
            // The 52dp top padding pushes the pager content below the ad image that has just been
            // made visible.
            viewPager.setPadding(0, DimensionHelper.dpToPx(getAppCompatActivity(), 52, false), 0, 0);
        }
    }

    /**
     * Event Listeners and Handlers
     */

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }

    /**
     * The listener fields capture this fragment, and the fragment can outlive its view, so the
     * three widgets that hold them are unhooked here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        speedDialView.setOnActionSelectedListener(null);
        fab.setOnClickListener(null);
        bottomAppBar.setOnMenuItemClickListener(null);
    }

    /**
     * show makes the dial visible, since tapping the overlay hides it, and open then expands its
     * action items.
     */
    private final View.OnClickListener fabListener = v -> {
        speedDialView.show();
        speedDialView.open();
    };

    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // false jumps straight to the page without a scroll animation.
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
            // Keeps the tab strip in step when the user swipes the pager instead of tapping a tab.
            tabLayout.getTabAt(position).select();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView, because filtering already
            // happens on every change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            // Page 0 queries the deck, and every other page index is treated as the sideboard.
            if (viewPager.getCurrentItem() == MAINBOARD) {
                BusHelper.getInstance().post(new GetCardsInDeckAction(deck.getFolderFriendlyId(), newText));
            } else {
                BusHelper.getInstance().post(new GetCardsInSideboardAction(deck.getFolderFriendlyId(), newText));
            }
            return false;
        }
    };

    private final Toolbar.OnMenuItemClickListener toolbarListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Both fragments are looked up and cast before the switch runs, whichever item was
            // clicked. Index 1 is the sideboard, the second page added in setupViewPager.
            DeckFragment deckFragment = (DeckFragment) tabPagerAdapter.getItem(0);
            SIDEBOARD = 1;
            SideboardFragment sideboardFragment = (SideboardFragment) tabPagerAdapter.getItem(SIDEBOARD);

            switch (item.getItemId()) {
                case R.id.toolbar_search:
                    toolbarSearch.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    // setIconified(false) expands the search field so the user can type straight
                    // away.
                    searchView.setIconified(false);
                    return true;
                case R.id.sort_view:
                    InventorySortSheetDialogFragment
                            .newInstance()
                            .show(getAppCompatActivity().getSupportFragmentManager(), getTag());
                    return true;
                case R.id.draw_deck:
                    DeckDrawSheetDialogFragment deckDrawSheetDialogFragment = DeckDrawSheetDialogFragment
                            .newInstance();
                    // The draw sheet only gets the deck's friendly id, set after creation rather
                    // than through newInstance.
                    deckDrawSheetDialogFragment.setDeckFriendlyId(deck.getFolderFriendlyId());
                    deckDrawSheetDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), "");
                    return true;
                case R.id.switch_view:

                    // Toggles using the saved layout as the current state. From list, both tabs
                    // reload their current cards as a grid, the icon changes to offer list, and
                    // grid is saved. The other branch does the reverse.
                    if (ManagerPreferencesHelper.getInstance().getDeckCardLayout().equals(Constants.DECK_CARD_LAYOUT_LIST)) {
                        deckFragment.loadGridItems(deckFragment.cardsInDeck);
                        sideboardFragment.loadGridItems(sideboardFragment.cardsInSideboard);
                        item.setIcon(R.drawable.ic_view_list_white_24dp);
                        ManagerPreferencesHelper.getInstance().setDeckCardLayout(Constants.DECK_CARD_LAYOUT_GRID);
                    } else {
                        deckFragment.loadListItems(deckFragment.cardsInDeck);
                        sideboardFragment.loadListItems(sideboardFragment.cardsInSideboard);
                        item.setIcon(R.drawable.ic_view_module_white_24dp);
                        ManagerPreferencesHelper.getInstance().setDeckCardLayout(Constants.DECK_CARD_LAYOUT_LIST);
                    }
                    return true;
            }
            // Items not handled here return false, leaving them to any other handler.
            return false;
        }
    };

}
