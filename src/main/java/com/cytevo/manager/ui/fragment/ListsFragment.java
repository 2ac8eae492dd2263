/*
 * Shows a two-column grid of list tiles (inventory, decks, wishlist, alerts, trades, sell list)
 * with their item counts, an alert pulse, and a control that starts a two-way sync. The tiles are
 * built in onStart, so they exist before onResume asks for counts and active alerts. Bus event
 * handlers then write the results into the tiles by fixed position. Sync state is tracked through
 * the label, progress bar, button and last-sync row. It is restored from a sticky in-progress
 * event on resume and cleared when a sync-finished event arrives, which also stores the sync time.
 * The AppAuth service created in setup is used to refresh tokens and reload user claims whenever
 * counts arrive, and is disposed with the view.
 */
package com.cytevo.manager.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.ResourceHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnActiveAlertsEvent;
import com.cytevo.manager.business.event.OnListsCountsEvent;
import com.cytevo.manager.business.event.OnSyncFinishedEvent;
import com.cytevo.manager.business.event.OnSyncInProgressEvent;
import com.cytevo.manager.business.event.OnSyncProgressUpdateEvent;
import com.cytevo.manager.business.model.ActiveAlert;
import com.cytevo.manager.business.model.Claim;
import com.cytevo.manager.business.model.ListsModel;
import com.cytevo.manager.helper.AppAuthHelper;
import com.cytevo.manager.helper.ClaimsHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SecretHelper;
import com.cytevo.manager.helper.Sync2WayHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;
import com.cytevo.manager.ui.adapter.ListsAdapter;
import com.cytevo.manager.ui.controller.GridSpacingItemDecoration;
import com.cytevo.manager.ui.controller.SpanningGridLayoutManager;
import com.cytevo.manager.ui.fragment.dialog.LoginWarningDialogFragment;
import com.cytevo.manager.ui.fragment.generated.ListsFragmentGenerated;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientSecretBasic;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class ListsFragment extends ListsFragmentGenerated {

    public static final String TAG = "ListsFragment";
    /**
     * Holds the six tiles in the order built by prepareData; handlers below address them by index,
     * so that order is part of the contract.
     */
    private ListsAdapter mAdapter;
    private ProgressBar progress_slot;
    private RecyclerView rvLists;
    private MaterialButton btnGetMore;
    private Toolbar toolbar;
    private TextView lastsyncdate, ToolbarTitle;
    private TextView tvSyncLabel;
    /**
     * Created in setup and owned by this fragment; onDestroyView disposes it, so it must not be
     * used after the view is gone.
     */
    private AuthorizationService mAuthService;
    private Configuration mConfiguration;
    /**
     * Latest value delivered by HandleOnActiveAlertsEvent; it stays null until the first such
     * event arrives.
     */
    private ActiveAlert activeAlert;
    private RelativeLayout RL_syncdate;
    /**
     * Cached copy of the stored list sync date; null means no sync has been recorded and the date
     * row is hidden.
     */
    private String DatelastSync;


    public static ListsFragment newInstance() {
        return new ListsFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        tvSyncLabel = getView().findViewById(R.id.sync_label);
        btnGetMore = getView().findViewById(R.id.btn_get_more);
        lastsyncdate = getView().findViewById(R.id.lastsyncDate);
        RL_syncdate = getView().findViewById(R.id.RL_syncdate);
        // startSync2Way reports whether a sync actually started: true switches the screen to its
        // syncing state, false puts it back to idle with the button enabled.
        btnGetMore.setOnClickListener((view) -> {
            if (Sync2WayHelper.startSync2Way(getAppCompatActivity().getApplicationContext())) {
                setSyncing(true);
            } else {
                setSyncing(false);
            }
        });

        progress_slot = getView().findViewById(R.id.progress_slot);

        // The configuration supplies the connection builder, so token requests made through
        // mAuthService use the same connection settings as the rest of the app's AppAuth calls.
        mConfiguration = Configuration.getInstance(getAppCompatActivity().getApplicationContext());
        mAuthService = new AuthorizationService(getAppCompatActivity().getApplicationContext(),
                new AppAuthConfiguration.Builder()
                        .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                        .build());

        // These run after every view lookup above, because they depend on getView() and on fields
        // such as RL_syncdate being set.
        setupToolbar();
        setupRecyclerView();
        setListLastSyncDate();
    }

    private void setListLastSyncDate() {
        DatelastSync = ManagerPreferencesHelper.getInstance().getDateLastSyncList();
        if (DatelastSync != null) {
            RL_syncdate.setVisibility(View.VISIBLE);
            lastsyncdate.setText(DatelastSync);
        } else {
            RL_syncdate.setVisibility(View.GONE);
        }

    }

    /**
     * Only called right after activeAlert is assigned, so both threshold counts read here come
     * from the newest alerts event.
     */
    private void setupHasAlerts() {
        // The pulse runs only while at least one threshold count is positive; otherwise it is
        // stopped.
        PulsatorLayout pulsator = getView().findViewById(R.id.pulsator);
        if (this.activeAlert.getHigherThresholdCount() > 0 || this.activeAlert.getLowerThresholdCount() > 0) {
            pulsator.start();
        } else {
            pulsator.stop();
        }
    }

    @Override
    protected Integer getBottomNavigationId() {
        return R.id.navigation_lists_fragment;
    }


    private void setupToolbar() {
        toolbar = getView().findViewById(R.id.toolbar);

        ToolbarTitle = getView().findViewById(R.id.toolbar_title);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so it is drawn below the status bar
        // instead of under it.
        layoutParams.topMargin = getStatusBarHeight();
        toolbar.setLayoutParams(layoutParams);

        toolbar.inflateMenu(R.menu.menu_dashboard);

        Typeface myniqueFont = ResourcesCompat.getFont(getAppCompatActivity().getApplicationContext(), R.font.metamorphous_regular);
        ToolbarTitle.setTypeface(myniqueFont);
        // Every menu item leads to the dashboard holder opened on the inventory page with argument
        // 0.
        toolbar.setOnMenuItemClickListener(item -> {
            navigationHelper.navigateToDashboardHolderFragment(getAppCompatActivity(), Constants.DASHBOARD_INVENTORY, 0);
            return false;
        });
    }

    private void setupRecyclerView() {
        rvLists = getView().findViewById(R.id.rv_lists);
        // The span count of 2 here must match the 2 given to the spacing decoration below, or the
        // gaps will not line up with the columns.
        SpanningGridLayoutManager layoutManager = new SpanningGridLayoutManager(getActivity(), 2);

        mAdapter = new ListsAdapter();
        rvLists.setLayoutManager(layoutManager);

        GridSpacingItemDecoration gridItemDecoration =
                new GridSpacingItemDecoration(
                        2,
                        getAppCompatActivity().getResources().getDimensionPixelSize(R.dimen.grid_item_offset),
                        true
                );
        rvLists.addItemDecoration(gridItemDecoration);
        rvLists.setAdapter(mAdapter);
    }


    /**
     * When logged out, a warning dialog is shown and no counts are requested, so the tiles keep
     * whatever quantities they already had.
     */
    private void checkLoginStatus() {
        if (!AppAuthHelper.getInstance().isLoggedIn()) {
            LoginWarningDialogFragment.newInstance().show(getAppCompatActivity().getSupportFragmentManager(), "");
        } else {
            sendGetListsCountsAction();
        }
    }

    private void getClaims() {
        try {
            // Refreshes tokens if needed, authenticating the client with basic auth, and then
            // hands the tokens to the three-argument overload below.
            ClientSecretBasic clientAuthentication = new ClientSecretBasic(SecretHelper.getSecret());
            AuthStateManager.getInstance(getAppCompatActivity().getApplicationContext()).getCurrent()
                    .performActionWithFreshTokens(mAuthService, clientAuthentication, this::getClaims);
        } catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
            e.printStackTrace();
        }
    }

    /**
     * Decodes a claim from the tokens and writes it into the manager preferences; any failure in
     * decoding or storing is reported as a non-fatal crash and swallowed.
     */
    private void getClaims(String accessToken, String idToken, AuthorizationException ex) {
        try {
            Claim claim = ClaimsHelper.getClaim(accessToken, idToken);
            ManagerPreferencesHelper.getInstance().updatePreferencesFromClaims(claim);
        } catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
            e.printStackTrace();
        }
    }

    /**
     * The build order fixes the indexes used later: 0 inventory, 1 decks, 2 wishlist, 3 alerts, 4
     * trades, 5 sell list.
     */
    private void prepareData() {
        List<ListsModel> list = new ArrayList<>();

        ListsModel listsModel = new ListsModel();
        listsModel.setName(getString(R.string.inventory));
        listsModel.setFolderImage(R.drawable.inventory);
        listsModel.setIcon(R.drawable.ic_inventory_menu);
        list.add(listsModel);

        ListsModel decks = new ListsModel();
        decks.setName(getString(R.string.decks));
        decks.setFolderImage(R.drawable.deck);
        decks.setIcon(R.drawable.ic_decks_menu);
        list.add(decks);

        ListsModel wishlist = new ListsModel();
        wishlist.setName(getString(R.string.whishlist));
        wishlist.setFolderImage(R.drawable.wishlist);
        wishlist.setIcon(R.drawable.ic_wish_menu);
        list.add(wishlist);

        ListsModel alerts = new ListsModel();
        alerts.setName(getString(R.string.alert));
        alerts.setFolderImage(R.drawable.alert);
        alerts.setIcon(R.drawable.ic_alert_menu_30dp);
        list.add(alerts);

        ListsModel trades = new ListsModel();
        trades.setName(getString(R.string.trade));
        trades.setFolderImage(R.drawable.tradelist);
        trades.setIcon(R.drawable.ic_trade_menu);
        list.add(trades);

        ListsModel sellings = new ListsModel();
        sellings.setName(getString(R.string.sell_list));
        sellings.setFolderImage(R.drawable.selllist);
        sellings.setIcon(R.drawable.ic_sell_menu);
        list.add(sellings);

        // Runs on every onStart, so the adapter is rebuilt with fresh tiles and quantities are
        // filled in again only by later count events.
        mAdapter.updateDataSet(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sticky in-progress event survives while the fragment is away, letting a return
        // mid-sync show the syncing state again without waiting for a new event.
        if (BusHelper.getInstance().getSticky(OnSyncInProgressEvent.class) != null) {
            setSyncing(true);
        } else {
            setSyncing(false);
        }

        checkLoginStatus();
        // Active alerts are requested even when logged out, unlike the counts, which
        // checkLoginStatus sends only after a login check.
        sendGetActiveAlertsAction();
    }

    @Override
    public void HandleOnListsCountsEvent(OnListsCountsEvent event) {
        LogHelper.getInstance().debug(TAG, "OnListsCountsEvent");

        //force to reload all user preference from login
        this.getClaims();

        // Each counts event during a sync appends one dot to the label; once the text passes 15
        // characters it is reset to the syncing string, so the dots cycle. An empty label means no
        // sync is showing and is left untouched.
        if (tvSyncLabel.getText().length() != 0) {
            if (tvSyncLabel.getText().length() > 15) {
                tvSyncLabel.setText(R.string.syncing);
                RL_syncdate.setVisibility(View.GONE);
            } else {
                tvSyncLabel.setText(tvSyncLabel.getText() + ".");
            }
        }

        ((ListsModel) mAdapter.getItem(0)).setQuantity(event.getCounts().getFolderCardsCount());

        ((ListsModel) mAdapter.getItem(1)).setQuantity(event.getCounts().getDecksCount());

        ((ListsModel) mAdapter.getItem(2)).setQuantity(event.getCounts().getWishlistCardsCount());

        ((ListsModel) mAdapter.getItem(3)).setQuantity(event.getCounts().getAlertCardsCount());

        ((ListsModel) mAdapter.getItem(4)).setQuantity(event.getCounts().getTradelistCardsCount());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void HandleOnSyncFinishedEvent(OnSyncFinishedEvent event) {
        LogHelper.getInstance().debug(TAG, "HandleOnSyncFinishedEvent");
        // Stored before setSyncing(false) so that its call to setListLastSyncDate reads and shows
        // this new time.
        Sync2WayHelper.ListlastsyncDate(System.currentTimeMillis());
        setSyncing(false);

        // Counts and alerts are re-fetched after the sync so the tiles reflect the synced data.
        sendGetListsCountsAction();

        sendGetActiveAlertsAction();
    }

    private void setSyncing(boolean visibility) {
        // Any exception while updating these views is reported as non-fatal rather than thrown to
        // the caller.
        try {
            if (visibility) {
                RL_syncdate.setVisibility(View.GONE);
                tvSyncLabel.setText(R.string.syncing);
                progress_slot.setVisibility(View.VISIBLE);
                btnGetMore.setEnabled(false);
                // The button text is greyed out while disabled and turns back to the accent color
                // when sync ends.
                btnGetMore.setTextColor(ResourceHelper.getColor(getAppCompatActivity(), R.color.gray));

            } else {
                tvSyncLabel.setText("");
                progress_slot.setVisibility(View.INVISIBLE);
                btnGetMore.setEnabled(true);
                btnGetMore.setTextColor(ResourceHelper.getColor(getAppCompatActivity(), R.color.colorAccent));
                // Every call with false reads the stored list sync date back for display; the
                // date itself is stored only when a sync finishes.
                setListLastSyncDate();
            }

        } catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }

    @Override
    public void HandleOnSyncProgressUpdateEvent(OnSyncProgressUpdateEvent event) {
        LogHelper.getInstance().debug(TAG, "HandleOnSyncProgressUpdateEvent");
        // Each progress update re-requests counts and alerts, so the tiles and the label's dot
        // cycle advance while the sync runs.
        sendGetListsCountsAction();
        sendGetActiveAlertsAction();
    }

    @Override
    public void HandleOnActiveAlertsEvent(OnActiveAlertsEvent event) {
        LogHelper.getInstance().debug(TAG, "OnActiveAlertsEvent");
        this.activeAlert = event.getActiveAlerts();
        setupHasAlerts();
        ((ListsModel) mAdapter.getItem(3)).setActiveAlert(this.activeAlert);
        mAdapter.notifyItemChanged(3);
    }


    @Override
    public void HandleOnSyncInProgressEvent(OnSyncInProgressEvent event) {
        // Only logs; the syncing UI is driven by the button result and the sticky check in
        // onResume.
        LogHelper.getInstance().debug(TAG, "HandleOnSyncInProgressEvent");
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {

    }

    @Override
    public void onStart() {
        super.onStart();

        prepareData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners and the adapter are cleared so the detached views hold no references back to
        // this fragment.
        btnGetMore.setOnClickListener(null);
        toolbar.setOnMenuItemClickListener(null);
        rvLists.setAdapter(null);
        if (mAuthService != null) {
            mAuthService.dispose();
        }
    }
}
