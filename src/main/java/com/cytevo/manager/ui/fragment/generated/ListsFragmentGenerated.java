/*
 * Supplies the lists layout and keeps the fragment on the shared bus only while resumed, where it
 * receives five event types. Counts and active alerts come back after the subclass calls
 * sendGetListsCountsAction or sendGetActiveAlertsAction. The three sync events have no matching
 * request in this class and are simply forwarded. Each onEventMainThread overload calls exactly
 * one abstract Handle method, so a concrete subclass must implement all five.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetActiveAlertsAction;
import com.cytevo.manager.business.action.GetListsCountsAction;
import com.cytevo.manager.business.event.OnActiveAlertsEvent;
import com.cytevo.manager.business.event.OnListsCountsEvent;
import com.cytevo.manager.business.event.OnSyncFinishedEvent;
import com.cytevo.manager.business.event.OnSyncInProgressEvent;
import com.cytevo.manager.business.event.OnSyncProgressUpdateEvent;

/**
 * Base for the lists dashboard: counts, active alerts and sync state.
 */
public abstract class ListsFragmentGenerated extends FragmentBase {

    private final static String TAG = "ListsFragmentGenerated";

    protected ListsFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_lists;
    }

    @Override
    public void onResume() {
        // super.onResume runs before registration, so no handler can fire until the base resume
        // work is done.
        super.onResume();
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnListsCountsEvent(OnListsCountsEvent event);

    public void onEventMainThread(OnListsCountsEvent event) {
        this.HandleOnListsCountsEvent(event);
    }

    public abstract void HandleOnActiveAlertsEvent(OnActiveAlertsEvent event);

    public void onEventMainThread(OnActiveAlertsEvent event) {
        this.HandleOnActiveAlertsEvent(event);
    }

    public abstract void HandleOnSyncFinishedEvent(OnSyncFinishedEvent event);

    /**
     * Sync finished, sync in progress and progress update arrive as separate types, so a subclass
     * tracking sync state has to handle all three to see every transition.
     */
    public void onEventMainThread(OnSyncFinishedEvent event) {
        this.HandleOnSyncFinishedEvent(event);
    }

    public abstract void HandleOnSyncInProgressEvent(OnSyncInProgressEvent event);

    public void onEventMainThread(OnSyncInProgressEvent event) {
        this.HandleOnSyncInProgressEvent(event);
    }

    public abstract void HandleOnSyncProgressUpdateEvent(OnSyncProgressUpdateEvent event);

    public void onEventMainThread(OnSyncProgressUpdateEvent event) {
        this.HandleOnSyncProgressUpdateEvent(event);
    }

    /**
     * Both send methods take no arguments, since each request carries nothing beyond its type.
     * Each one returns the action after posting it.
     */
    protected GetListsCountsAction sendGetListsCountsAction() {
        GetListsCountsAction getListsCountsAction = new GetListsCountsAction();
        this.busHelper.post(getListsCountsAction);
        return getListsCountsAction;
    }

    protected GetActiveAlertsAction sendGetActiveAlertsAction() {
        GetActiveAlertsAction getActiveAlertsAction = new GetActiveAlertsAction();
        this.busHelper.post(getActiveAlertsAction);
        return getActiveAlertsAction;
    }
}
