/*
 * Shows the user's wish list of cards in a RecyclerView that switches between a list and a
 * 3-column grid, with a search toolbar, a speed-dial menu that navigates to scan or text search, a
 * price show/hide toggle and an optional ad banner. setup wires the views in a fixed order, and
 * loadAd must run after setupRecyclerView because it pads rvWishListCard. onResume and every
 * search keystroke call sendGetCardsInWishListAction. HandleOnCardsInWishListEvent stores the
 * delivered cards and rebuilds the row wrappers. The stored layout string
 * ("inventoryCardLayoutList" or "inventoryCardLayoutGrid") is read by the bottom bar, the recycler
 * setup, the event handler and the menu listener, so the layout manager and the wrapper type stay
 * matched.
 */
package com.cytevo.manager.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnCardsInWishListEvent;
import com.cytevo.manager.business.model.WishListCardLayoutModel;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.DeleteFromAdapterListener;
import com.cytevo.manager.ui.adapter.WishListAdapter;
import com.cytevo.manager.ui.adapter.wrapper.WishGridWrapper;
import com.cytevo.manager.ui.adapter.wrapper.WishListWrapper;
import com.cytevo.manager.ui.fragment.generated.WishListFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.InventorySortSheetDialogFragment;
import com.cytevo.recycler.data.ItemWrapper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.ArrayList;
import java.util.List;

public class WishListFragment extends WishListFragmentGenerated {

    public static final String TAG = "WishListFragment";

    /**
     * Holds the cards from the latest event, in the same order as wrappers; the delete listener
     * removes the same index from both lists so they stay aligned.
     */
    private  List<WishListCardLayoutModel> wishListCardLayoutModelList = new ArrayList<>();
    /**
     * Rebuilt from scratch by every loadWrappers call and null until the first one, so a delete
     * callback before any event has no list to remove from.
     */
    private List<ItemWrapper<WishListCardLayoutModel>> wrappers;
    protected RecyclerView rvWishListCard;
    protected FloatingActionButton fab;
    private WishListAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private SearchView searchView;
    private Toolbar toolbarSearch;
    private String queryText ="";
    private final int TYPING_TIMEOUT = 400;
    private final Handler timeoutHandler = new Handler();
    protected BottomAppBar bottomAppBar;
    private SpeedDialView speedDialView;
    private Toolbar toolbar;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private ImageView ad_image;
    private AppBarLayout appBarLayout;

    public static WishListFragment newInstance() {
        return new WishListFragment();
    }

    @Override
    protected void setup(Bundle savedState) {
        super.setup(savedState);
        // The host's bottom navigation is hidden while this screen shows, because the screen uses
        // its own BottomAppBar.
        getBottomNavigationView().setVisibility(View.GONE);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        ivEmpty = getView().findViewById(R.id.iv_empty);
        ivEmpty = getView().findViewById(R.id.iv_empty);
        ad_image = getView().findViewById(R.id.ad_image);
        setupToolbar();
        setupBottomAppBar();
        setupSearchView();
        // setupRecyclerView must precede loadAd, which sets padding on rvWishListCard and would
        // otherwise find it null when ads are on.
        setupRecyclerView();
        setupSpeedDial();
        loadAd();
        // Tapping the banner hands the click and the current activity to AdsHelper.
        ad_image.setOnClickListener(v -> AdsHelper.getInstance().adClick( getAppCompatActivity()));
    }

    protected void  setupSpeedDial() {
        SpeedDialOverlayLayout overlayLayout = getView().findViewById(R.id.overlay);
        overlayLayout.setOnClickListener(v -> speedDialView.hide());
        speedDialView = getView().findViewById(R.id.speedDial);
        // Without a navigation bar, the bottom margin shrinks by padding_nav so the speed dial is
        // not raised for a bar that isn't there.
        final boolean navBar = hasNavBar(this.getResources());
        if (!navBar) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) speedDialView.getLayoutParams();
            lp.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.padding_nav);
            speedDialView.setLayoutParams(lp);
        }

        // The item ids search_text and scan are what the selection listener below switches on.
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.search_text, R.drawable.ic_search_white_24dp)
                        .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabelColor(Color.WHITE)
                        .setLabel(R.string.text_search)
                        .create());
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.scan, R.drawable.ic_dragoneye_symbol)
                        .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabelColor(Color.WHITE)
                        .setLabel(R.string.scan_cards)
                        .create());
        // Each handled action navigates and then hides the speed dial; an id with no matching case
        // does nothing, but the listener still returns true.
        speedDialView.setOnActionSelectedListener(speedDialActionItem -> {
            switch (speedDialActionItem.getId()) {
                case R.id.scan:
                    navigationHelper.navigateToScanOnWishListFragment(getAppCompatActivity());
                    speedDialView.hide();
                    break;
                case R.id.search_text:
                    navigationHelper.navigateToTextSearchWishListFragment(getAppCompatActivity());
                    speedDialView.hide();
            }
            return true;
        });

    }

    private void setupSearchView (){

        toolbarSearch = getView().findViewById(R.id.toolbar_search_inv);
        // The back arrow only swaps the toolbars; any typed query stays in the field and the list
        // stays filtered.
        toolbarSearch.setNavigationOnClickListener(v -> {
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        });
        searchView = getView().findViewById(R.id.searchview_cards);
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnClickListener( view -> searchViewBackHandle());
    }

    /**
     * With a blank query it only swaps the toolbars back. Otherwise it clears the text without
     * submitting and drops focus, and the cleared text reaches onQueryTextChange as "", which
     * requests the unfiltered list.
     */
    private void searchViewBackHandle (){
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
        appBarLayout = getView().findViewById(R.id.appBarLayout);
        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setTitle( getString(R.string.wish_list));
        // menu_search supplies the toolbar_search item handled by toolbarListener.
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setOnMenuItemClickListener(toolbarListener);
        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
    }

    protected void setupBottomAppBar () {
        fab = getView().findViewById(R.id.fab_inventory);
        fab.setOnClickListener(fabListener);
        bottomAppBar = getView().findViewById(R.id.bottom_app_bar);
        final boolean navBar = hasNavBar(this.getResources());
        // Without a navigation bar the bar's padding is zeroed, matching the margin change in
        // setupSpeedDial.
        if (!navBar) bottomAppBar.setPadding(0,0,0,0);
        bottomAppBar.replaceMenu(R.menu.menu_inventory_toolbar);
        String viewPref = ManagerPreferencesHelper.getInstance().getWishlistCardLayout();
        // The icon shows the layout a tap will switch to: with the list layout stored it shows the
        // module (grid) icon, otherwise the list icon.
        bottomAppBar.getMenu().findItem(R.id.switch_view).setIcon(viewPref.equals("inventoryCardLayoutList")? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
        // An unset preference counts as true, so prices show by default and the collapse icon
        // appears.
        boolean showPrices = PreferencesHelper.getPreferences(getActivity(), Constants.WISHLIST_SHOW_PRICES, true);
        bottomAppBar.getMenu().findItem(R.id.expand_collapse_view).setIcon( showPrices ? R.drawable.ic_collapse_white_24dp : R.drawable.ic_expand_white_24dp);
        // The top toolbar and the bottom bar share toolbarListener, so one switch handles both
        // menus.
        bottomAppBar.setOnMenuItemClickListener(toolbarListener);
        bottomAppBar.getMenu().findItem(R.id.sort_view).setVisible(false);
    }

    private void setupRecyclerView() {
        rvWishListCard = getView().findViewById(R.id.rv_inventory_card_list);
        rvWishListCard.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mAdapter = new WishListAdapter();
        String layoutViewPref = ManagerPreferencesHelper.getInstance().getWishlistCardLayout();
        // Any stored value other than the exact list string gives the grid manager.
        rvWishListCard.setLayoutManager(layoutViewPref.equals("inventoryCardLayoutList")? linearLayoutManager : gridLayoutManager);
        rvWishListCard.setAdapter(mAdapter);
        rvWishListCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dy 0 after a layout pass, so the swipe
                // spotlight is offered on first display and on upward scrolls, anchored to the
                // first visible row's card_view.
                if (dy <= 0 && rvWishListCard.getChildAt(0) != null) {
                    CardView cardView = rvWishListCard.getChildAt(0).findViewById(R.id.card_view);
                    SpotlightHelper.getInstance().showWishListCardSwipeSpotlight(getAppCompatActivity(), cardView);
                }
                // The app bar gets 8dp of elevation whenever the list can still scroll upward,
                // i.e. is not at its top, and none at the top.
                appBarLayout.setElevation(recyclerView.canScrollVertically(-1) ? convertDpToPx(8) : 0);
            }
        });
    }

    private void loadAd() {
        if (AdsHelper.getInstance().showAds()) {
            if (this.ad_image != null) {
                this.ad_image.setVisibility(View.VISIBLE);
                AdsHelper.getInstance().setAdImage(getAppCompatActivity(), this.ad_image);
                // When the banner shows, the list content is inset 52dp at the top and 124dp at
                // the bottom.
                this.rvWishListCard.setPadding(0, DimensionHelper.dpToPx(getAppCompatActivity(),52,false),0,DimensionHelper.dpToPx(getAppCompatActivity(),124, false));
            }
        }
    }

    /**
     * Flips the stored show-prices flag, using true when unset, and writes it back. It then
     * redraws every row and returns the new value. Example: unset reads true, stores and returns
     * false.
     */
    private boolean hideOrShowPrices (){
        Activity activity= getAppCompatActivity();
        boolean showPrice = !PreferencesHelper.getPreferences(activity,Constants.WISHLIST_SHOW_PRICES, true);
        PreferencesHelper.setPreferences(activity, Constants.WISHLIST_SHOW_PRICES, showPrice);
        mAdapter.notifyDataSetChanged();
        return showPrice;
    }

    private final Runnable typingTimeout = () -> {
        if (this.toolbarSearch.getVisibility() == View.VISIBLE) {
            sendGetCardsInWishListAction(queryText);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the unfiltered list, so cards added on the scan or text-search
        // screens appear on return.
        sendGetCardsInWishListAction("");
    }

    private void showEmptyViews () {
        tvEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    private void removeEmptyViews () {
        tvEmpty.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }

    @Override
    public void HandleOnCardsInWishListEvent (OnCardsInWishListEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardsInWishListEvent");
        // The empty-state views follow whether the delivered list is empty.
        if (event.getCardsInWishList().isEmpty() ){
            showEmptyViews();
        }else {
            removeEmptyViews();
        }
        wishListCardLayoutModelList = event.getCardsInWishList();
        // Wrappers are rebuilt for the stored layout, which the current layout manager was set
        // from.
        loadWrappers(ManagerPreferencesHelper.getInstance().getWishlistCardLayout());
    }

    /**
     * Wraps each stored card for the given layout. List rows get the delete listener and grid
     * cells do not, so deletion through the adapter happens only in list layout. Any other layout
     * string leaves the list empty, which clears the adapter.
     */
    private void loadWrappers(String layoutType){
        wrappers = new ArrayList<>();
        switch (layoutType){
            case "inventoryCardLayoutList":
                for ( final WishListCardLayoutModel wish: wishListCardLayoutModelList) {
                    wrappers.add(new WishListWrapper(wish, deleteFromAdapterListener));
                }
                break;
            case "inventoryCardLayoutGrid":
                for ( final WishListCardLayoutModel wish: wishListCardLayoutModelList) {
                    wrappers.add(new WishGridWrapper(wish));
                }
                break;
            default:
        }

        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    /*=======================
    ** Listeners
    ** ======================
    */

    private final DeleteFromAdapterListener deleteFromAdapterListener = position -> {
        // Removes the same position from the wrappers and the model list, which works only while
        // both were built in the same order by loadWrappers.
        wrappers.remove(position);
        wishListCardLayoutModelList.remove(position);
        mAdapter.notifyDataSetChanged();
    };

    private final View.OnClickListener fabListener = v -> {
        // show makes the speed-dial button visible before open expands its action items.
        speedDialView.show();
        speedDialView.open();
    };


    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) { return false; }

        @Override
        public boolean onQueryTextChange(final String query) {
            // Every text change, including a cleared field, sends a request with the current text.
            sendGetCardsInWishListAction(query);
            return false;
        }

    };

    private final Toolbar.OnMenuItemClickListener toolbarListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The preference is read before the switch so the switch_view case can toggle away
            // from the stored value.
            String layoutViewPref = ManagerPreferencesHelper.getInstance().getWishlistCardLayout();
            switch (item.getItemId()){
                case R.id.toolbar_search:
                    toolbarSearch.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    // Un-iconifying expands the search field so the user can type at once.
                    searchView.setIconified(false);
                    return true;
                case R.id.expand_collapse_view:
                    // The returned value is the new show-prices state, so true gives the collapse
                    // icon, the same mapping as in setupBottomAppBar.
                    boolean hidePrices = hideOrShowPrices();
                    item.setIcon(hidePrices? R.drawable.ic_collapse_white_24dp: R.drawable.ic_expand_white_24dp );
                    return true;
                case R.id.sort_view:
                    InventorySortSheetDialogFragment fragment = InventorySortSheetDialogFragment.newInstance();
                    fragment.show(getAppCompatActivity().getSupportFragmentManager(), getTag());
                    return true;
                case R.id.switch_view:
                    // The layout manager and the stored preference change before loadWrappers
                    // runs, so grid wrappers go into the grid manager and list wrappers into the
                    // linear one. Example: with list stored, the tap stores grid, sets the list
                    // icon for the next tap and rebuilds grid wrappers.
                    if (layoutViewPref.equals("inventoryCardLayoutList")) {
                        rvWishListCard.setLayoutManager(gridLayoutManager);
                        item.setIcon(R.drawable.ic_view_list_white_24dp);
                        ManagerPreferencesHelper.getInstance()
                                .setWishlistCardLayout("inventoryCardLayoutGrid");
                        loadWrappers("inventoryCardLayoutGrid");
                    } else {
                        rvWishListCard.setLayoutManager(linearLayoutManager);
                        item.setIcon(R.drawable.ic_view_module_white_24dp);
                        ManagerPreferencesHelper.getInstance()
                                .setWishlistCardLayout("inventoryCardLayoutList");
                        loadWrappers("inventoryCardLayoutList");
                    }
                    return true;
            }return false;
        }
    };

    /**
     * Converts dp to pixels against the current activity for the elevation value above.
     */
    private int convertDpToPx(int dp){
        return DimensionHelper.dpToPx(getAppCompatActivity(), dp, true);
    }
}
