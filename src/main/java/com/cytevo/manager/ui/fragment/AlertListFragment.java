/*
 * Shows the user's alert cards in a vertical list, with a bottom app bar that opens an ordering
 * sheet and a floating button that opens a speed dial for adding cards by text search or scan.
 * Each resume requests the alert cards using the stored order field and order type joined into one
 * string. The result arrives in HandleOnCardsInAlertListEvent, which wraps each model and
 * refreshes the adapter. The wrappers list is shared with the delete listener, which removes rows
 * by position and lowers the stored used-slot count. Slot counts from preferences drive both the
 * toolbar subtitle and whether the button shows a warning instead of the speed dial.
 */
package com.cytevo.manager.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.DimensionHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnCardsInAlertListEvent;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.helper.AdsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.DeleteFromAdapterListener;
import com.cytevo.manager.listener.OrderReloadListener;
import com.cytevo.manager.ui.adapter.AlertListAdapter;
import com.cytevo.manager.ui.adapter.wrapper.AlertListWrapper;
import com.cytevo.manager.ui.fragment.dialog.SlotsExceededWarningDialogFragment;
import com.cytevo.manager.ui.fragment.generated.AlertListFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.OrderBySheetDialogFragment;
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

public class AlertListFragment extends AlertListFragmentGenerated {

    public static final String TAG = "AlertListFragment";

    protected RecyclerView rvAlertListCard;

    private AlertListAdapter mAdapter;
    /**
     * Rebuilt on every list event and null until the first one arrives; deleteFromAdapterListener
     * removes entries from it by adapter position.
     */
    private List<AlertListWrapper> wrappers;

    private BottomAppBar bottomAppBar;
    private SpeedDialView speedDialView;
    private FloatingActionButton fab;
    private SearchView searchView;
    private Toolbar toolbarSearch;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private ImageView ad_image;

    public static AlertListFragment newInstance() {
        return new AlertListFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // The order matters: setupViews finds ad_image, which loadAd needs; setupToolbar sets
        // appBarLayout, which the scroll listener uses; and setupRecyclerView creates
        // rvAlertListCard, which loadAd pads.
        setupViews();
        setupToolbar();
        setupBottomAppBar();
        setupSearchView();
        setupRecyclerView();
        setupSpeedDial();

        loadAd();
        ad_image.setOnClickListener((view) -> AdsHelper.getInstance().adClick(getAppCompatActivity()));
    }

    private void setupViews() {
        // Hides the host's bottom navigation for this screen; nothing in this class shows it
        // again.
        getBottomNavigationView().setVisibility(View.GONE);
        ad_image = getView().findViewById(R.id.ad_image);
    }

    protected void setupSpeedDial() {
        SpeedDialOverlayLayout overaly = getView().findViewById(R.id.overlay);
        // Tapping the dimmed overlay behind the speed dial hides the dial.
        overaly.setOnClickListener((v) -> speedDialView.hide());

        speedDialView = getView().findViewById(R.id.speedDial);

        // Without a navigation bar, the dial's bottom margin is reduced by padding_nav. For
        // example, a 100px margin and a 48px padding_nav give 52px. The params are set back on the
        // view so the new margin takes effect.
        if (!hasNavBar(getResources())) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) speedDialView.getLayoutParams();
            int bottomMargin = layoutParams.bottomMargin;
            bottomMargin -= getResources().getDimensionPixelSize(R.dimen.padding_nav);
            layoutParams.bottomMargin = bottomMargin;
            speedDialView.setLayoutParams(layoutParams);
        }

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

        // Each handled branch hides the dial itself after navigating, because the listener returns
        // true.
        speedDialView.setOnActionSelectedListener(actionItem -> {
            switch (actionItem.getId()) {
                case R.id.search_text:
                    navigationHelper.navigateToTextSearchAlertCardFragment(getAppCompatActivity());
                    speedDialView.hide();
                    break;
                case R.id.scan:
                    navigationHelper.navigateToScanOnAlertCardFragment(getAppCompatActivity());
                    speedDialView.hide();
                    break;
                case R.id.search_inventory:
                    speedDialView.hide();
                    break;
            }
            return true; // true to keep the speedDial open
        });
    }

    private void setupSearchView() {
        toolbarSearch = getView().findViewById(R.id.toolbar_search_inv);
        // The search toolbar and the main toolbar are shown one at a time; its back arrow switches
        // back to the main toolbar.
        toolbarSearch.setNavigationOnClickListener((view) -> {
            toolbarSearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        });


        searchView = getView().findViewById(R.id.searchview_cards);
        searchView.setOnClickListener((view) -> {
            getAppCompatActivity().onBackPressed();
        });
    }

    private void setupToolbar() {
        appBarLayout = getView().findViewById(R.id.appBarLayout);

        toolbar = getView().findViewById(R.id.toolbar);
        // setPadding takes raw pixels, so this top inset is 15px on every screen density.
        toolbar.setPadding(0, 15, 0, 0);
        toolbar.setTitle(getString(R.string.alert));
        toolbar.setSubtitleTextAppearance(getAppCompatActivity(), R.style.ToolbarTitle);

        toolbar.setNavigationOnClickListener((view) -> getAppCompatActivity().onBackPressed());
    }

    protected void setupBottomAppBar() {
        fab = getView().findViewById(R.id.fab_alert_card);
        // The button does not open the dial directly; fabListener first checks the alert slot
        // counts.
        fab.setOnClickListener(fabListener);

        bottomAppBar = getView().findViewById(R.id.bottom_app_bar);

        // Uses the same navigation-bar check as setupSpeedDial, here clearing the bar's padding.
        if (!hasNavBar(getResources())) {
            bottomAppBar.setPadding(0, 0, 0, 0);
        }

        // Every menu item goes to bottomAppBarListener, which opens the ordering sheet whichever
        // item was tapped.
        bottomAppBar.replaceMenu(R.menu.menu_alert_toolbar);
        bottomAppBar.setOnMenuItemClickListener(bottomAppBarListener);
    }

    private void setupRecyclerView() {
        rvAlertListCard = getView().findViewById(R.id.rv_alert_card_list);
        rvAlertListCard.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        mAdapter = new AlertListAdapter();
        mAdapter.setHasStableIds(true);

        rvAlertListCard.setLayoutManager(layoutManager);
        rvAlertListCard.setAdapter(mAdapter);
        rvAlertListCard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On an upward or zero scroll (dy <= 0), and only while a child is laid out, the
                // first visible card's CardView is passed to SpotlightHelper. This request is made
                // on every such scroll callback.
                View firstChild = rvAlertListCard.getChildAt(0);
                if (dy <= 0 && firstChild != null) {
                    CardView cv = firstChild.findViewById(R.id.card_view);
                    SpotlightHelper.getInstance().showAlertsSwipeSpotlight(getAppCompatActivity(), cv);
                }

                // The app bar gets an 8dp elevation once the list can scroll back up, and 0 at the
                // very top, so its shadow appears only while content sits beneath it.
                appBarLayout.setElevation(recyclerView.canScrollVertically(-1) ? convertDpToPx(8) : 0);
            }
        });
    }

    private void loadAd() {
        // The ad image is shown only when AdsHelper allows ads and the view was found.
        if (AdsHelper.getInstance().showAds()) {
            if (ad_image != null) {
                ad_image.setVisibility(View.VISIBLE);
                AdsHelper.getInstance().setAdImage(getAppCompatActivity(), ad_image);

                // While the ad is shown, this reserves 52dp above and 76dp below the list content.
                // It passes false as the third DimensionHelper argument, where convertDpToPx
                // passes true.
                rvAlertListCard.setPadding(0, DimensionHelper.dpToPx(getAppCompatActivity(), 52, false), 0, DimensionHelper.dpToPx(getAppCompatActivity(), 76, false));
            }
        }
    }

    /**
     * Converts with true as DimensionHelper's third argument; loadAd uses false.
     */
    private int convertDpToPx(int dp) {
        return DimensionHelper.dpToPx(getAppCompatActivity(), dp, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the list reloads when returning from the search or scan
        // screens. The order key is the stored field with the order type appended directly.
        sendGetCardsInAlertListAction(ManagerPreferencesHelper.getInstance().getOrderAlertList() + ManagerPreferencesHelper.getInstance().getOrderType());
    }

    @Override
    public void HandleOnCardsInAlertListEvent(OnCardsInAlertListEvent res) {
        LogHelper.getInstance().debug(TAG, "OnCardsInAlertListEvent");

        updateSubtitle();

        // A new list is built on each event and the whole adapter is redrawn rather than diffed.
        wrappers = new ArrayList<>();
        for (AlertCardLayoutModel model : res.getCardsInAlertList()) {
            wrappers.add(new AlertListWrapper(model, deleteFromAdapterListener));
        }

        mAdapter.updateDataSet(wrappers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }

    private void updateSubtitle() {
        int availableAlertSlots = ManagerPreferencesHelper.getInstance().getAlertSlots();

        // The subtitle is written only when the slot count is exactly 2. For example, 1 used slot
        // shows "1/2". For any other count the subtitle is left untouched.
        if (availableAlertSlots == 2) {
            int usedAlertSlots = ManagerPreferencesHelper.getInstance().getUsedAlertSlots();
            toolbar.setSubtitle(usedAlertSlots + "/" + availableAlertSlots);
        }
    }

    /**
     * Invoked by the ordering sheet; it repeats the onResume request so that the newly stored
     * order is applied.
     */
    private final OrderReloadListener orderReloadListener = () -> {
        sendGetCardsInAlertListAction(ManagerPreferencesHelper.getInstance().getOrderAlertList() + ManagerPreferencesHelper.getInstance().getOrderType());
    };

    private final Toolbar.OnMenuItemClickListener bottomAppBarListener = item -> {
        // LinkedHashMap keeps insertion order, so the sheet receives the options in the order they
        // are put. Each key maps to its display label.
        HashMap<String, String> sortOptions = new LinkedHashMap<>();
        sortOptions.put("TOPLEFT", "Card Name");
        sortOptions.put("ActiveStatus", "Status");
        sortOptions.put("HigherThreshold", "Higher");
        sortOptions.put("LowerThreshold", "Lower");

        OrderBySheetDialogFragment dialogFragment = OrderBySheetDialogFragment.newInstance();
        dialogFragment.setOrderReloadListener(orderReloadListener);
        dialogFragment.setOrderOptions(sortOptions);
        dialogFragment.setCurrentList("orderAlertList");

        dialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), "");

        // Returns false for the menu click after showing the sheet.
        return false;
    };

    private final View.OnClickListener fabListener = (v) -> {
        int usedAlertSlots = ManagerPreferencesHelper.getInstance().getUsedAlertSlots();
        int availableAlertSlots = ManagerPreferencesHelper.getInstance().getAlertSlots();

        // The warning appears only when the slot count is 2 and all slots are used. For example, 2
        // used gives the warning, while 1 used opens the dial. With any other slot count the dial
        // always opens.
        if (availableAlertSlots == 2 && usedAlertSlots >= availableAlertSlots) {
            SlotsExceededWarningDialogFragment.newInstance().show(getAppCompatActivity().getSupportFragmentManager(), "");
        } else {
            // The dial is hidden after each action and after an overlay tap, so it is shown again
            // before being opened.
            speedDialView.show();
            speedDialView.open();
        }
    };

    private final DeleteFromAdapterListener deleteFromAdapterListener = (int position) -> {
        // Removing from wrappers and then notifying the same position lets the adapter animate
        // that single row out.
        wrappers.remove(position);
        mAdapter.notifyItemRemoved(position);

        // Frees one stored slot and redraws the subtitle. For example, 2 used becomes 1, so the
        // subtitle changes from "2/2" to "1/2" when there are 2 slots.
        ManagerPreferencesHelper.getInstance().setUsedAlertSlots(ManagerPreferencesHelper.getInstance().getUsedAlertSlots() - 1);
        updateSubtitle();
    };
}
