/*
 * Shows the cards in the trade list, with text search, a list/grid toggle, a price show/hide
 * toggle and an optional ad. The list is loaded through sendGetCardsInTradeListAction on every
 * resume and on every change of search text. HandleOnCardsInTradeListEvent wraps each returned
 * card with the shared click listener, replaces the adapter data and toggles the empty-state
 * views. The saved layout string "inventoryCardLayoutList" selects the linear manager and any
 * other value selects the 3-column grid. It is read at setup and flipped by the menu. The main
 * toolbar and the search toolbar are swapped by visibility, so exactly one of them is shown after
 * each handler.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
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
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnCardsInTradeListEvent;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.InventoryListener;
import com.cytevo.manager.ui.adapter.TradeListAdapter;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardListWrapper;
import com.cytevo.manager.ui.fragment.generated.TradeListFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.InventorySortSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.TradeFolderSelectionSheetDialogFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class TradeListFragment extends TradeListFragmentGenerated {

    public static final String TAG = "TradeListFragment";

    private TradeListAdapter mAdapter;

    protected RecyclerView rvInventoryCard;

    protected BottomAppBar bottomAppBar;
    protected FloatingActionButton fab;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private TextView tvEmpty;
    private ImageView ivEmpty;

    private AppBarLayout appBarLayout;

    private ImageView ad_image;
    private Toolbar toolbar, toolbarSearch;
    private SearchView searchView;
    private String queryText = "";

    //region Override Methods

    public static TradeListFragment newInstance() {
        return new TradeListFragment();
    }

    @Override
    protected void setup(Bundle view) {
        super.setup(view);

        // Hides the bottom navigation while this screen is set up.
        getBottomNavigationView().setVisibility(View.GONE);

        tvEmpty = getView().findViewById(R.id.tv_empty);
        ivEmpty = getView().findViewById(R.id.iv_empty);
        ad_image = getView().findViewById(R.id.ad_image);

        setupToolbar();
        setupBottomAppBar();
        setupSearchView();
        // setupRecyclerView must run before loadAd, because loadAd sets padding on
        // rvInventoryCard.
        setupRecyclerView();
        loadAd();

        //setup ad_image onclick
        ad_image.setOnClickListener(v -> AdsHelper.getInstance().adClick(getAppCompatActivity()));

    }

    private void setupSearchView() {

        toolbarSearch = getView().findViewById(R.id.toolbar_search_inv);

        // The search toolbar's back arrow only swaps the toolbars back and leaves the query text,
        // and so the current filter, as it is.
        toolbarSearch.setNavigationOnClickListener(view -> {
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        });

        searchView = getView().findViewById(R.id.searchview_cards);
        searchView.setOnQueryTextListener(queryTextListener);

        //handling back
        searchView.setOnClickListener(v -> searchViewBackHandle());
    }

    private void searchViewBackHandle() {

        // Trimming makes a whitespace-only query count as empty. A non-empty query such as "bolt"
        // is cleared with submit false. The text change still reaches onQueryTextChange, which
        // reloads the list with "".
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
        //setup appbarlayout
        appBarLayout = getView().findViewById(R.id.appBarLayout);

        //setup toolbar
        toolbar = getView().findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.trade_list));

        toolbar.inflateMenu(R.menu.menu_search);

        toolbar.setOnMenuItemClickListener(toolbarListener);

        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
    }

    protected void setupBottomAppBar() {
        fab = getView().findViewById(R.id.fab_inventory);
        fab.setOnClickListener(fabListener);

        bottomAppBar = getView().findViewById(R.id.bottom_app_bar);
        if (!hasNavBar(getResources()))
            bottomAppBar.setPadding(0, 0, 0, 0); //override bottom appbar padding if there is no navbar

        bottomAppBar.replaceMenu(R.menu.menu_inventory_toolbar);

        //Set bottom appbar icons
        String layoutSetting = ManagerPreferencesHelper.getInstance().getTradelistCardLayout();

        // The icon shows the layout a tap would switch to: in list mode the grid (module) icon is
        // shown, otherwise the list icon.
        bottomAppBar.getMenu().findItem(R.id.switch_view).setIcon((layoutSetting.equals("inventoryCardLayoutList")) ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
        // Prices count as shown when the preference was never saved, which gives the collapse
        // icon.
        bottomAppBar.getMenu().findItem(R.id.expand_collapse_view).setIcon((PreferencesHelper.getPreferences(getActivity(), Constants.TRADELIST_SHOW_PRICES, true)) ? R.drawable.ic_collapse_white_24dp : R.drawable.ic_expand_white_24dp);
        bottomAppBar.setOnMenuItemClickListener(toolbarListener);

        // The sort item is hidden, although toolbarListener still handles sort_view if it is
        // triggered.
        bottomAppBar.getMenu().findItem(R.id.sort_view).setVisible(false);//hide sort
    }

    private final int TYPING_TIMEOUT = 400;
    private final Handler timeoutHandler = new Handler();

    private final Runnable typingTimeout = () -> {
        // Reloads only while the search toolbar is visible, using the stored queryText.
        if (toolbarSearch.getVisibility() == View.VISIBLE) {
            sendGetCardsInTradeListAction(queryText);
        }
    };

    private void setupRecyclerView() {
        rvInventoryCard = getView().findViewById(R.id.rv_inventory_card_list);

        rvInventoryCard.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Grid mode uses three columns.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        mAdapter = new TradeListAdapter(getActivity());
        // Stable ids let the list match rows by id across the full notifyDataSetChanged refreshes
        // done in the event handler.
        mAdapter.setHasStableIds(true);

        //set recycler view layout from settings
        String layoutSetting = ManagerPreferencesHelper.getInstance().getTradelistCardLayout();
        // Any saved value other than "inventoryCardLayoutList", including the grid value, selects
        // the grid.
        rvInventoryCard.setLayoutManager(layoutSetting.equals("inventoryCardLayoutList") ? linearLayoutManager : gridLayoutManager); //set layout by saved settings
        rvInventoryCard.setAdapter(mAdapter);

        //setup spotlight on swipe support
        rvInventoryCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dy 0 after a layout pass, so the
                // spotlight is attempted after layouts and upward scrolls, always on the first
                // visible child's card view.
                if (dy <= 0) {
                    if (rvInventoryCard.getChildAt(0) != null) {
                        CardView cardView = rvInventoryCard.getChildAt(0).findViewById(R.id.card_view); //find card view on first child viewholder
                        SpotlightHelper.getInstance().showTradeCardSwipeSpotlight(getAppCompatActivity(), cardView);
                    }
                }

                //set elevation on appbar
                appBarLayout.setElevation(recyclerView.canScrollVertically(-1) ? convertDpToPx(8) : 0);
            }
        });
    }

    private int convertDpToPx(int dp) {
        return DimensionHelper.dpToPx(getAppCompatActivity(), dp, true);
    }

    private void loadAd() {
        if (AdsHelper.getInstance().showAds()) {
            if (this.ad_image != null) {
                this.ad_image.setVisibility(View.VISIBLE);
                AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);
                // Applied only when ads are shown and the ad view exists: 52 dp top and 76 dp
                // bottom padding, converted to pixels. Otherwise the layout's own padding stays.
                this.rvInventoryCard.setPadding(0, DimensionHelper.dpToPx(getAppCompatActivity(), 52, false), 0, DimensionHelper.dpToPx(getAppCompatActivity(), 76, false));
            }
        }
    }

    //endregion

    //region Buttons Listeners and Override

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the trade list every time the screen resumes, filtered by the current query.
        sendGetCardsInTradeListAction(searchView.getQuery().toString());
    }

    /**
     * Only clickCard does anything. It opens the card detail for the card's layout id and passes
     * null as the last argument.
     */
    protected InventoryListener inventoryListener = new InventoryListener() {
        @Override
        public void expandCard(String pictureName, long id) {
        }

        @Override
        public void clickCard(FolderCardLayoutModel card) {
            NavigationHelper.getInstance().navigateToCardDetailHolderFragment(getAppCompatActivity(), NavigationHelperBase.NavigationMode.Add, card.getLayoutId(), null);
        }

        @Override
        public void setAdapterPosition(int pos) {
        }

        @Override
        public void setNewActionsToolbar() {
        }

        @Override
        public void setOriginalToolbar() {
        }
    };

    private final View.OnClickListener fabListener = view -> {
        // Opens the trade-folder selection sheet, using this fragment's tag as the sheet's tag.
        TradeFolderSelectionSheetDialogFragment.newInstance().show(getAppCompatActivity().getSupportFragmentManager(), getTag());
    };

    private void showEmptyViews() {
        tvEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    private void removeEmptyViews() {
        tvEmpty.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
    }

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Every keystroke sends a new query with no delay. Returning false from both callbacks
            // leaves the SearchView's default handling in place.
            sendGetCardsInTradeListAction(newText);
            return false;
        }
    };

    private final Toolbar.OnMenuItemClickListener toolbarListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // The saved setting is read before the switch, so switch_view toggles from the stored
            // value rather than from the layout manager currently in use.
            String layoutSetting = ManagerPreferencesHelper.getInstance().getTradelistCardLayout();

            switch (item.getItemId()) {
                case R.id.toolbar_search:
                    toolbarSearch.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    searchView.setIconified(false);
                    return true;
                case R.id.switch_view:
                    // Switches the manager, the icon and the saved setting together, so the next
                    // setup and the next toggle see the same state.
                    if (layoutSetting.equals("inventoryCardLayoutList")) {
                        rvInventoryCard.setLayoutManager(gridLayoutManager);
                        item.setIcon(R.drawable.ic_view_list_white_24dp);
                        ManagerPreferencesHelper.getInstance().setTradelistCardLayout("inventoryCardLayoutGrid");
                    } else {
                        rvInventoryCard.setLayoutManager(linearLayoutManager);
                        item.setIcon(R.drawable.ic_view_module_white_24dp);
                        ManagerPreferencesHelper.getInstance().setTradelistCardLayout("inventoryCardLayoutList");
                    }
                    return true;
                case R.id.expand_collapse_view:
                    // hideOrShowPrices returns the new state; true means prices are shown, which
                    // gives the collapse icon.
                    item.setIcon((mAdapter.hideOrShowPrices()) ? R.drawable.ic_collapse_white_24dp : R.drawable.ic_expand_white_24dp);
                    return true;
                case R.id.sort_view: {
                    InventorySortSheetDialogFragment.newInstance().show(getAppCompatActivity().getSupportFragmentManager(), getTag());
                    return true;
                }

                default:
                    break;
            }

            // Items not handled here return false, so the click is not consumed.
            return false;
        }
    };
    //endregion

    //region Override Methods

    @Override
    public void HandleOnCardsInTradeListEvent(OnCardsInTradeListEvent onCardsInTradeListEvent) {
        LogHelper.getInstance().debug(TAG, "OnCardsInTradeListEvent");

        // The adapter is still updated with the empty list below, so rows from a previous search
        // are cleared.
        if (onCardsInTradeListEvent.getCardsInFolder().isEmpty())
            showEmptyViews();
        else
            removeEmptyViews();

        List<InventoryCardListWrapper> tmpCardsInFolder = new ArrayList<>();
        for (FolderCardLayoutModel card : onCardsInTradeListEvent.getCardsInFolder())
            tmpCardsInFolder.add(new InventoryCardListWrapper(card, inventoryListener, null));

        mAdapter.updateDataSet(tmpCardsInFolder);

        // Forces a full rebind after the data set is replaced.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent onErrorEvent) {
    }

    //endregion
}
