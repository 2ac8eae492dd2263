/*
 * Shows the cards of one folder in a list or a three-column grid, with search, sorting, grouping
 * and a select mode that moves cards to another folder. Loading runs through the event bus:
 * getCardsInFolder sends a request built from the folder id, the current query and the stored
 * layout preferences, and HandleOnCardsInFolderEvent turns the answer into adapter wrappers.
 * Tapping to expand a card asks for its copies, and HandleOnExpandedCardsInFolderEvent inserts
 * them below the row whose position the wrapper reported through inventoryListener. The scroll
 * state saved in onPause is applied again when the reload from onResume arrives.
 */
package com.cytevo.manager.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.UpdateFolderCoverCardAction;
import com.cytevo.manager.business.event.OnCardsInFolderEvent;
import com.cytevo.manager.business.event.OnExpandedCardsInFolderEvent;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.InventoryListener;
import com.cytevo.manager.listener.OrderReloadListener;
import com.cytevo.manager.ui.adapter.InventoryCardListAdapter;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardGridWrapper;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardListJointWrapper;
import com.cytevo.manager.ui.adapter.wrapper.InventoryCardListWrapper;
import com.cytevo.manager.ui.fragment.generated.FolderListFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.MoveToFolderSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.OrderBySheetDialogFragment;
import com.bumptech.glide.Glide;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FolderListFragment extends FolderListFragmentGenerated {

    public static final String TAG = "FolderListFragment";

    protected RecyclerView rvInventoryCard;

    private ImageView ivEmpty;
    protected ImageView ad_image;
    private TextView tvEmpty;
    protected BottomAppBar bottomAppBar;
    protected FloatingActionButton fab;
    private ProgressBar progressBar;
    private SpeedDialView speedDialView;

    /**
     * Position of the row the user last acted on, reported by a wrapper through inventoryListener;
     * expanded copies are inserted right after it.
     */
    private int currentAdapterPosition;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar, toolbarSearch;
    private SearchView searchView;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    protected InventoryCardListAdapter mAdapter;
    protected InventoryListener inventoryListener;

    private ViewPropertyAnimator currentAnimator;

    /**
     * Current adapter rows, rebuilt from scratch by updateWrappers; rows added by an expand are
     * kept only until the next rebuild.
     */
    private List<Object> wrappers;
    /**
     * Layout manager state taken in onPause and applied after each loaded result, so returning to
     * this fragment restores the scroll position.
     */
    private Parcelable state;

    /**
     * Last search text; onResume, the group toggle and the sort dialog reuse it so a reload keeps
     * the filter.
     */
    private String queryText = "";
    /**
     * Original empty-state text, kept the first time the search-no-result text replaces it so
     * showEmptyViews can put it back.
     */
    private CharSequence emptyText;
    private final int TYPING_TIMEOUT = 400;
    private final Handler timeoutHandler = new Handler();

    public FolderListFragment() {
    }

    /**
     * Stores the folder in the arguments under "folder" and fades the fragment in on entry.
     */
    public static FolderListFragment newInstance(FolderLayoutModel folder) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        BundleHelper.put(args,"folder",folder);
        fragment.setArguments(args);
        fragment.setEnterTransition(new Fade());
        return fragment;
    }

    @Override
    protected void setup(Bundle bundle) {
        super.setup(bundle);

        // The folder screen brings its own bottom app bar, so the activity's bottom navigation is
        // hidden while it shows.
        getBottomNavigationView().setVisibility(View.GONE);
        //Initialize widgets
        tvEmpty = getView().findViewById(R.id.tv_empty);
        ivEmpty = getView().findViewById(R.id.iv_empty);
        ad_image = getView().findViewById(R.id.ad_image);
        progressBar = getView().findViewById(R.id.progressBar);
        // The toolbar has to be set up before the recycler view, because the scroll listener
        // changes appBarLayout's elevation.
        setupToolbar();

        setupBottomAppBar();
        setupSearchView();
        setupRecyclerView();
        setupSpeedDial();

        // additionalRecyclerviewSetup does nothing here; it runs after the recycler view and the
        // speed dial exist, so a subclass can override it and use both.
        additionalRecyclerviewSetup();
        // The listener is created after mAdapter, but before any load result arrives, so every
        // wrapper built in updateWrappers gets a non-null listener.
        setupInventoryListener();
        loadAd();
    }

    protected void setupSpeedDial() {
        SpeedDialOverlayLayout overlay = getView().findViewById(R.id.overlay);
        // A tap on the dimmed overlay outside the open speed dial closes it.
        overlay.setOnClickListener(view -> speedDialView.hide());
        speedDialView = getView().findViewById(R.id.speedDial);
        // Without a navigation bar the dial sits lower, by the padding_nav dimension taken from
        // its bottom margin, matching the zero padding set on the bottom app bar in that case.
        if (!hasNavBar(getResources())) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) speedDialView.getLayoutParams();
            params.bottomMargin -= getResources().getDimensionPixelSize(R.dimen.padding_nav);
            speedDialView.setLayoutParams(params);
        }
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.search_text, R.drawable.ic_search_white_24dp)
                        .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabelColor(Color.WHITE)
                        .setLabel(R.string.text_search)
                        .create()
        );
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.scan, R.drawable.ic_dragoneye_symbol)
                        .setLabelBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabBackgroundColor(getResources().getColor(R.color.material_grey_0800))
                        .setFabImageTintColor(Color.WHITE)
                        .setLabelColor(Color.WHITE)
                        .setLabel(R.string.scan_cards)
                        .create()
        );

        // Both actions open a screen that works in this folder, passing its friendly id, and close
        // the dial; returning true tells the dial the selection was handled.
        speedDialView.setOnActionSelectedListener(speedDialActionItem -> {
            switch (speedDialActionItem.getId()) {
                case R.id.search_text:
                    navigationHelper.navigateToTextSearchInventoryFragment(getAppCompatActivity(), folder.getFolderFriendlyId());
                    speedDialView.hide();
                    break;
                case R.id.scan:
                    navigationHelper.navigateToScanOnInventoryFragment(getAppCompatActivity(),folder.getFolderFriendlyId());
                    speedDialView.hide();
                    break;
            }
            return true;
        });
    }

    protected void additionalRecyclerviewSetup() {
    }

    protected void setupInventoryListener() {
        // Wrappers call back through this object, so a select, expand or tap on a row reaches the
        // toolbar and request methods of this fragment.
        inventoryListener = new InventoryListener() {

            @Override
            public void setNewActionsToolbar() {
                setActionsToolbar();
            }

            @Override
            public void setOriginalToolbar() {
                FolderListFragment.this.setOriginalToolbar();
            }

            @Override
            public void clickCard(final FolderCardLayoutModel card) {
                hideKeyBoard();
                NavigationHelper.getInstance().navigateToCardDetailHolderFragment(getAppCompatActivity(),
                        NavigationHelperBase.NavigationMode.Add, card.getLayoutId(), null);
            }

            @Override
            public void setAdapterPosition(int adapterPosition) {
                currentAdapterPosition = adapterPosition;
            }

            @Override
            public void expandCard(String folderFriendlyId, long layoutId) {
                sendGetExpandedCardsInFolderAction(folderFriendlyId, layoutId);
            }
        };
    }

    /**
     * When ads are on, the list gets 52dp of top padding and 124dp of bottom padding so the first
     * and last rows can scroll clear of the surrounding bars and the ad image.
     */
    private void loadAd() {
        if (AdsHelper.getInstance().showAds() && ad_image!=null) {
            rvInventoryCard.setPadding(0, DimensionHelper.dpToPx(getAppCompatActivity(), 52, false),
                    0, DimensionHelper.dpToPx(getAppCompatActivity(), 124, false)
            );
            ad_image.setVisibility(View.VISIBLE);
            ad_image.setOnClickListener(v -> AdsHelper.getInstance().adClick(getAppCompatActivity()));
            AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);
        }
    }

    /**
     * Clearing the focus and hiding the soft input with the search view's window token closes the
     * keyboard before leaving for the card detail screen.
     */
    private void hideKeyBoard() {
        searchView.clearFocus();
        InputMethodManager in = (InputMethodManager) getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setupSearchView() {
        toolbarSearch = getView().findViewById(R.id.toolbar_search_inv);
        toolbarSearch.setNavigationOnClickListener(v -> {
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        });

        searchView = getView().findViewById(R.id.searchview_cards);
        // setIconified(false) opens the search field at once, and the clearFocus call afterwards
        // stops it from taking focus when the fragment appears.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnClickListener(v -> searchViewBackHandle());
        searchView.clearFocus();
    }

    /**
     * Both branches go back to the normal toolbar; a non-empty query is also cleared and unfocused
     * first.
     */
    private void searchViewBackHandle() {
        if (searchView.getQuery().toString().trim().equals("")) {
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            // Passing false sets the text without submitting it.
            searchView.setQuery("", false);
            searchView.clearFocus();
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        appBarLayout = getView().findViewById(R.id.appBarLayout);
        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setTitle(folder.getName());
        toolbar.inflateMenu(R.menu.menu_search);
        // The same toolbarListener handles this menu and the bottom app bar's menu, switching on
        // item ids from either one.
        toolbar.setOnMenuItemClickListener(toolbarListener);
        toolbar.setNavigationOnClickListener(view -> getAppCompatActivity().onBackPressed());
    }

    protected void setupBottomAppBar() {
        fab = getView().findViewById(R.id.fab_inventory);
        fab.setOnClickListener(fabListener);

        bottomAppBar = getView().findViewById(R.id.bottom_app_bar);
        if (!hasNavBar(getResources())) {
            bottomAppBar.setPadding(0, 0, 0, 0);
        }

        // Each icon shows what a tap will do: the split icon when cards are grouped, the module
        // icon while in list layout, and the collapse icon when prices are shown, which is the
        // default when the preference is unset.
        bottomAppBar.replaceMenu(R.menu.menu_inventory_toolbar);
        boolean groupCards = ManagerPreferencesHelper.getInstance().isInventoryCardLayoutGrouped();
        bottomAppBar.getMenu().findItem(R.id.group_view).setIcon(groupCards ? R.drawable.ic_call_split_white_24dp : R.drawable.ic_call_merge_white_24dp);
        String switchView = ManagerPreferencesHelper.getInstance().getInventoryCardLayout();
        bottomAppBar.getMenu().findItem(R.id.switch_view).setIcon(switchView.equals("inventoryCardLayoutList") ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
        boolean expandCards = PreferencesHelper.getPreferences(getActivity(), Constants.INVENTORY_SHOW_PRICES, true);
        bottomAppBar.getMenu().findItem(R.id.expand_collapse_view).setIcon(expandCards ? R.drawable.ic_collapse_white_24dp : R.drawable.ic_expand_white_24dp);
        bottomAppBar.setOnMenuItemClickListener(toolbarListener);

        // The add button is hidden only for the "all your cards" view, matched by a
        // case-insensitive title against the all_your_cards string together with a null friendly
        // id.
        if (folder.getName() != null && folder.getName().equalsIgnoreCase(getResources().getString(R.string.all_your_cards)) && folder.getFolderFriendlyId() == null) {
            fab.hide();
        } else {
            fab.show();
        }
    }

    /**
     * The progress bar stays visible until the first scroll callback or an empty result hides it.
     */
    private void setupRecyclerView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        //Initialize widgets
        rvInventoryCard = getView().findViewById(R.id.rv_inventory_card_list);
        rvInventoryCard.setHasFixedSize(true);

        // Both layout managers are built once and swapped by the switch_view action, so the grid
        // always has 3 columns.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mAdapter = new InventoryCardListAdapter(getActivity(),
                Glide.with(this),
                folder.getName(),
                folder.getFolderFriendlyId()
        );

        String layoutState = ManagerPreferencesHelper.getInstance().getInventoryCardLayout();
        // Any stored layout value other than "inventoryCardLayoutList" picks the grid.
        rvInventoryCard.setLayoutManager(layoutState.equals("inventoryCardLayoutList") ? linearLayoutManager : gridLayoutManager);
        rvInventoryCard.setAdapter(mAdapter);

        rvInventoryCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView also calls onScrolled with a dy of zero after a layout pass, so
                // this branch runs once the first rows are shown even without a user scroll: it
                // points the swipe spotlight at the first visible card and hides the progress bar.
                if (dy <= 0 && rvInventoryCard.getChildAt(0) != null) {
                    CardView cardView = rvInventoryCard.getChildAt(0).findViewById(R.id.card_view);
                    SpotlightHelper.getInstance().showFolderCardSwipeSpotlight(getAppCompatActivity(), cardView);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                // With canScrollVertically(-1) the list is not at its top, so the app bar gets 8dp
                // of elevation to lift it above the content; at the top the elevation is 0.
                boolean canScroll = recyclerView.canScrollVertically(-1);
                appBarLayout.setElevation(canScroll ? convertDpToPx(8) : 0);
            }
        });
    }

    private int convertDpToPx(int dp) {
        return DimensionHelper.dpToPx(getAppCompatActivity(), dp, true);
    }

    /**
     * Leaves select mode: the add button opens the speed dial again, the default menu comes back,
     * and the bar slides up to translationY 0.
     */
    private void setOriginalToolbar() {
        fab.setOnClickListener(fabListener);
        fab.setImageDrawable(getAppCompatActivity().getDrawable(R.drawable.ic_add_white_24dp));
        bottomAppBar.replaceMenu(R.menu.menu_inventory_toolbar);
        bottomAppBar.setNavigationIcon(null);
        String switchView = ManagerPreferencesHelper.getInstance().getInventoryCardLayout();
        bottomAppBar.getMenu().findItem(R.id.switch_view).setIcon(switchView.equals("inventoryCardLayoutList") ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
        // A zero-delay post runs the alignment change after the current message on this thread has
        // finished, not during it.
        new Handler().postDelayed(() -> bottomAppBar.setFabAlignmentMode(BottomAppBar.FAB_ALIGNMENT_MODE_END), 0);
        animateChildTo(bottomAppBar, 0, 175L, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR);
    }

    /**
     * Enters select mode: the bar slides 200 px down, the button becomes a check mark that opens
     * the move-to-folder sheet, and it moves to the centre.
     */
    private void setActionsToolbar() {
        animateChildTo(bottomAppBar, 200, 175L, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR);
        fab.setImageDrawable(getAppCompatActivity().getDrawable(R.drawable.ic_check_white_24dp));
        fab.setOnClickListener(view -> MoveToFolderSheetDialogFragment.newInstance()
                .show(getAppCompatActivity().getSupportFragmentManager(), getTag()));
        bottomAppBar.setFabAlignmentMode(BottomAppBar.FAB_ALIGNMENT_MODE_CENTER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens appear, with the last query
        // still applied.
        getCardsInFolder(queryText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here and applied in HandleOnCardsInFolderEvent after the reload started by the
        // next onResume.
        state = rvInventoryCard.getLayoutManager().onSaveInstanceState();
    }

    /**
     * The order field and the direction from preferences are joined with no separator into one
     * sort string; grouping is sent as a request parameter, so toggling it needs a new load.
     */
    private void getCardsInFolder(String queryText) {
        boolean getGrouped = ManagerPreferencesHelper.getInstance().isInventoryCardLayoutGrouped();
        String orderFieldName = ManagerPreferencesHelper.getInstance().getOrderFolderList();
        String orderDirection = ManagerPreferencesHelper.getInstance().getOrderType();
        sendGetCardsInFolderAction(folder.getFolderFriendlyId(), queryText, getGrouped, orderFieldName + orderDirection);
    }

    private void showEmptyViews() {
        // emptyText is only set after a search has returned nothing, so this puts back the
        // original message; before any search the text is left as it is.
        if (emptyText != null) {
            tvEmpty.setText(emptyText);
        }
        tvEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * The current text is saved once, before search_no_result overwrites it, so later calls do not
     * save the search message as the original.
     */
    private void showSearchEmptyViews() {
        tvEmpty.setVisibility(View.VISIBLE);
        if (emptyText == null) {
            emptyText = tvEmpty.getText();
        }
        tvEmpty.setText(R.string.search_no_result);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    private void removeEmptyViews() {
        tvEmpty.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.GONE);
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }

    private final View.OnClickListener fabListener = v -> {
        speedDialView.show();
        speedDialView.open();
    };

    private List<FolderCardLayoutModel> folderCardLayoutModelList;

    @Override
    public void HandleOnCardsInFolderEvent(OnCardsInFolderEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardsInFolderEvent");

        // Empty-state views are touched only when the main layout is fragment_folder_list; with
        // any other layout only the list is updated.
        if (event.getCardsInFolder().isEmpty() && getMainLayoutRes() == R.layout.fragment_folder_list) {
            // An empty result with a non-blank query counts as "no search match" rather than an
            // empty folder, and the progress bar is left for the scroll callback to hide.
            if (!searchView.getQuery().toString().trim().equals("")) {
                showSearchEmptyViews();
            } else {
                showEmptyViews();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else if (!event.getCardsInFolder().isEmpty() && getMainLayoutRes() == R.layout.fragment_folder_list) {
            removeEmptyViews();
        }
        // The raw list is kept so that switching between list and grid can rebuild the rows
        // without a new request.
        folderCardLayoutModelList = event.getCardsInFolder();
        updateWrappers();

        // Must follow updateWrappers, since it reads the rebuilt rows.
        updateCoverCard(wrappers);

        // Applying the saved state after the new data set keeps the scroll offset from before
        // onPause instead of jumping back to the top.
        if (state != null) {
            rvInventoryCard.getLayoutManager().onRestoreInstanceState(state);
        }
    }

    /**
     * Grouping takes priority: with grouping on, every card gets the joint wrapper whatever the
     * layout, otherwise list or grid wrappers follow the layout preference; a null card list gives
     * an empty adapter.
     */
    private void updateWrappers() {
        wrappers = new ArrayList<>();
        boolean groupCards = ManagerPreferencesHelper.getInstance().isInventoryCardLayoutGrouped();
        String switchView = ManagerPreferencesHelper.getInstance().getInventoryCardLayout();
        try {
            if (folderCardLayoutModelList != null) {
                for (FolderCardLayoutModel card : folderCardLayoutModelList) {
                    if (groupCards) {
                        wrappers.add(new InventoryCardListJointWrapper(card, inventoryListener, folder.getFolderFriendlyId()));
                    } else if (switchView.equals("inventoryCardLayoutList")) {
                        wrappers.add(new InventoryCardListWrapper(card, inventoryListener, folder.getFolderFriendlyId()));
                    } else {
                        wrappers.add(new InventoryCardGridWrapper(card, inventoryListener, folder.getFolderFriendlyId()));
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnExpandedCardsInFolderEvent(OnExpandedCardsInFolderEvent event) {
        LogHelper.getInstance().debug(TAG, "OnExpandedCardsInFolderEvent");

        // Same empty-state rules as the full load, except that there is no search-specific message
        // here.
        if (event.getCardsInFolder().isEmpty() && getMainLayoutRes() == R.layout.fragment_folder_list) {
            showEmptyViews();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else if (!event.getCardsInFolder().isEmpty() && getMainLayoutRes() == R.layout.fragment_folder_list) {
            removeEmptyViews();
        }

        // The copies are placed one after another below the tapped row: with
        // currentAdapterPosition 4 and two copies they go to indexes 5 and 6, and the range (5, 2)
        // is announced.
        for (int i = 0; i < event.getCardsInFolder().size(); i++) {
            // the first expanded card goes right below the tapped one
            int offset = i + 1;
            // wrappers must already hold a loaded list, and the insertion index can be at most its
            // size, or ArrayList.add throws.
            wrappers.add(offset + currentAdapterPosition, new InventoryCardListWrapper(event.getCardsInFolder().get(i), inventoryListener, folder.getFolderFriendlyId()));
        }
        mAdapter.updateDataSet(wrappers);
        // Announcing only the inserted range leaves the rows above and below as they are, without
        // a full rebind.
        mAdapter.notifyItemRangeInserted(currentAdapterPosition + 1, event.getCardsInFolder().size());
    }

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        // Every change to the text, each keystroke included, stores the query and starts a new
        // load; returning false leaves the default handling in place.
        @Override
        public boolean onQueryTextChange(String s) {
            queryText = s;
            getCardsInFolder(queryText);
            return false;
        }
    };

    final private Toolbar.OnMenuItemClickListener toolbarListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            String switchView = ManagerPreferencesHelper.getInstance().getInventoryCardLayout();
            switch (item.getItemId()) {
                case R.id.toolbar_search:
                    toolbarSearch.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    searchView.setIconified(false);
                    return true;
                case R.id.switch_view:
                    // Switching layout changes the layout manager, stores the new choice and
                    // rebuilds the rows from the cached list without a new request.
                    if (switchView.equals("inventoryCardLayoutList")) {
                        rvInventoryCard.setLayoutManager(gridLayoutManager);
                        item.setIcon(R.drawable.ic_view_list_white_24dp);
                        ManagerPreferencesHelper.getInstance().setInventoryCardLayout("inventoryCardLayoutGrid");
                        updateWrappers();
                    } else {
                        rvInventoryCard.setLayoutManager(linearLayoutManager);
                        item.setIcon(R.drawable.ic_view_module_white_24dp);
                        ManagerPreferencesHelper.getInstance().setInventoryCardLayout("inventoryCardLayoutList");
                        updateWrappers();
                    }
                    return true;
                case R.id.group_view:
                    // The icon is set for the state after the toggle, and the list is reloaded
                    // because grouping is applied by the request.
                    boolean groupCards = ManagerPreferencesHelper.getInstance().isInventoryCardLayoutGrouped();
                    item.setIcon(groupCards ? R.drawable.ic_call_merge_white_24dp : R.drawable.ic_call_split_white_24dp);
                    ManagerPreferencesHelper.getInstance().setInventoryCardLayoutGrouped(!groupCards);
                    getCardsInFolder(queryText);
                    return true;
                case R.id.sort_view:
                    // LinkedHashMap keeps these five field-to-label pairs in insertion order; the
                    // keys are the field names given to the sort dialog, which calls
                    // orderReloadListener when the order changes.
                    HashMap<String, String> orderOptions = new LinkedHashMap<>();
                    orderOptions.put("TOPLEFT", "Card name");
                    orderOptions.put("MIDDLELEFT", "Card type");
                    orderOptions.put("expansion_code", "Expansion");
                    orderOptions.put("priceBought", "Price bought");
                    orderOptions.put("dateBought", "Date bought");
                    OrderBySheetDialogFragment sheetDialogFragment = OrderBySheetDialogFragment.newInstance();
                    sheetDialogFragment.setOrderReloadListener(orderReloadListener);
                    sheetDialogFragment.setOrderOptions(orderOptions);
                    sheetDialogFragment.setCurrentList("orderFolderList");
                    sheetDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), "");
                    return true;
                case R.id.expand_collapse_view:
                    // hideOrShowPrices returns the new state; true shows the collapse icon.
                    item.setIcon(mAdapter.hideOrShowPrices() ? R.drawable.ic_collapse_white_24dp : R.drawable.ic_expand_white_24dp);
                    return true;
            }
            return false;
        }
    };

    private void updateCoverCard(List<Object> wrappers) {
        // Runs only when at least one row exists and the folder's layout id is 12923; it posts an
        // action carrying the first row's card layout id and this folder's friendly id.
        if (wrappers.size() > 0 && folder.getLayoutId() != null && folder.getLayoutId() == 12923) {
            BusHelper.getInstance().post(new UpdateFolderCoverCardAction(((InventoryCardListWrapper) wrappers.get(0)).getValue().getLayoutId(), folder.getFolderFriendlyId()));
        }
    }

    private void animateChildTo(BottomAppBar child, int targetTranslationY, long duration, TimeInterpolator interpolator) {
        // The running animation is kept in currentAnimator and cleared when it ends, so a non-null
        // value means the bar is still moving.
        currentAnimator = child.animate().translationY(targetTranslationY)
                .setInterpolator(interpolator).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentAnimator = null;
                    }
                });
    }

    /**
     * Called after the sort dialog changes the order, and reloads with the current query.
     */
    private final OrderReloadListener orderReloadListener = () -> getCardsInFolder(queryText);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the recycler view drop its rows and its observer on the
        // adapter once the view is destroyed.
        if (rvInventoryCard != null) {
            rvInventoryCard.setAdapter(null);
        }
    }
}
