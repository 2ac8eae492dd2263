/*
 * Defines the shared base for a lists manager that takes actions from an event bus, waits until
 * initialization has finished, hands each action to an abstract Handle method and posts result
 * events back to the bus. setup must run first, because it registers the instance with busHelper.
 * An InitializeAction then runs HandleInitializeAction and sets isInitialized, or records
 * initializationFailure if it throws. Every other action handler reads those two volatile fields
 * in checkInitialization before it delegates. Subclasses answer an action by calling the matching
 * send method with that action as refAction.
 */
package com.cytevo.manager.business.manager.generated;

import android.content.Context;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.appbase.base.ManagerBase;
import com.cytevo.appbase.eventbus.action.InitializeAction;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.business.action.DeleteWishListCardAction;
import com.cytevo.manager.business.action.DeleteWishListCardsAction;
import com.cytevo.manager.business.action.GetCardsInAlertListAction;
import com.cytevo.manager.business.action.GetCardsInDetailListsAction;
import com.cytevo.manager.business.action.GetCardsInTradeListAction;
import com.cytevo.manager.business.action.GetCardsInWishListAction;
import com.cytevo.manager.business.action.GetListsCountsAction;
import com.cytevo.manager.business.action.GetTotalCardsInListsAction;
import com.cytevo.manager.business.action.NewWishListCardAction;
import com.cytevo.manager.business.action.SyncNowAction;
import com.cytevo.manager.business.action.UpdateWishListCardQuantityAction;
import com.cytevo.manager.business.event.OnCardsInAlertListEvent;
import com.cytevo.manager.business.event.OnCardsInDetailListsEvent;
import com.cytevo.manager.business.event.OnCardsInTradeListEvent;
import com.cytevo.manager.business.event.OnCardsInWishListEvent;
import com.cytevo.manager.business.event.OnListsCountsEvent;
import com.cytevo.manager.business.event.OnResultGetTotalCardsInListsEvent;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.business.model.DetailListCardLayoutModel;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.ListsCountsModel;
import com.cytevo.manager.business.model.WishListCardLayoutModel;

import java.util.List;

/**
 * ListsManager
 * ListsManager
 */
public abstract class ListsManagerGenerated extends ManagerBase {

    //region Constante
    private static final String TAG = ListsManagerGenerated.class.getSimpleName();

    //endregion
    //region Attributs
    protected volatile boolean isInitialized = false;
    /** What HandleInitializeAction threw, if it failed; it ends the waits in checkInitialization. */
    protected volatile RuntimeException initializationFailure;

    /**
     * Starts as the shared singleton; setBusHelper can swap it, but only before setup, since
     * registration and posting both use whichever instance this field holds at that moment.
     */
    protected BusHelper busHelper = BusHelper.getInstance();
    /**
     * Only checkInitialization logs through this helper here, and only when the wait is
     * interrupted.
     */
    protected LogHelper logHelper = com.cytevo.appbase.helper.LogHelper.getInstance();
    /**
     * Stays null until setup or setContext runs; no code in this class reads it.
     */
    protected Context context;

    //endregion

    protected ListsManagerGenerated() {}

    //region Getters/Setters

    public void setBusHelper(BusHelper busHelper) {
        // If this is called after setup, this instance stays registered on the old bus while later
        // posts go to the new one.
        this.busHelper = busHelper;
    }

    public void setLogHelper(LogHelper logHelper) {
        this.logHelper = logHelper;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    //endregion
    //region Implementation fonctions
    public void setup(Context context) {
        setContext(context);
        // The context is stored before registering, so it is already set by the time the bus can
        // deliver any action to the onEventAsync methods.
        busHelper.register(this);
    }

    //region Async events
    /**
     * For each action of this manager declared in the model an event will be created
     * and when the action is triggered an asynchron call will be made to the method attach to that action.
     */
    public void onEventAsync(InitializeAction action) {
        // The flag is set last, only after HandleInitializeAction has returned and the initialized
        // event is posted, so waiting actions never run against half-built state. If
        // HandleInitializeAction throws, the flag stays false, an error event is posted for the
        // initialize action, and every later action ends in checkInitialization with the failure.
        sendOnInitializationStarted();
        // Only RuntimeException is caught; an Error thrown by HandleInitializeAction leaves both
        // isInitialized and initializationFailure unset.
        try {
            HandleInitializeAction();
        } catch (RuntimeException e) {
            initializationFailure = e;
            // The error id is always 0, and String.valueOf turns a null exception message into the
            // text "null" rather than passing null on.
            sendOnErrorEvent(action, 0, String.valueOf(e.getMessage()));
            return;
        }
        sendOnInitializedEvent();
        isInitialized = true;
    }

    public void onEventAsync(GetListsCountsAction action) {
        // Each action handler follows this same gate-then-delegate pattern; if checkInitialization
        // throws, the Handle method never runs and this class posts no error event for that
        // action.
        checkInitialization();
        HandleGetListsCountsAction(action);
    }

    public void onEventAsync(GetCardsInWishListAction action) {
        checkInitialization();
        HandleGetCardsInWishListAction(action);
    }

    public void onEventAsync(GetCardsInTradeListAction action) {
        checkInitialization();
        HandleGetCardsInTradeListAction(action);
    }

    public void onEventAsync(NewWishListCardAction action) {
        checkInitialization();
        HandleNewWishListCardAction(action);
    }

    public void onEventAsync(UpdateWishListCardQuantityAction action) {
        checkInitialization();
        HandleUpdateWishListCardQuantityAction(action);
    }

    public void onEventAsync(DeleteWishListCardAction action) {
        checkInitialization();
        HandleDeleteWishListCardAction(action);
    }

    public void onEventAsync(DeleteWishListCardsAction action) {
        checkInitialization();
        HandleDeleteWishListCardsAction(action);
    }

    public void onEventAsync(GetCardsInDetailListsAction action) {
        checkInitialization();
        HandleGetCardsInDetailListsAction(action);
    }

    public void onEventAsync(GetCardsInAlertListAction action) {
        checkInitialization();
        HandleGetCardsInAlertListAction(action);
    }

    public void onEventAsync(GetTotalCardsInListsAction action) {
        checkInitialization();
        HandleGetTotalCardsInListsAction(action);
    }

    public void onEventAsync(SyncNowAction action) {
        checkInitialization();
        HandleSyncNowAction(action);
    }

    //endregion
    //region SendEvent
    public void sendOnInitializedEvent() {
        // Posts the bus's own initialized signal rather than an event built here, so this method
        // takes no action reference.
        busHelper.OnInitialized();
    }

    public void sendOnInitializationStarted() {
        busHelper.onInitializationStarted();
    }

    /**
     * refAction ties the error to the action that caused it, so a subscriber can tell which
     * request failed.
     */
    public OnErrorEvent sendOnErrorEvent(ActionBase refAction, int errorId, String errorMessage) {
        OnErrorEvent toReturn = new OnErrorEvent(refAction, errorId, errorMessage);
        // The event is posted before it is returned, so a subscriber may receive it before the
        // caller gets the return value.
        busHelper.post(toReturn);

        return toReturn;
    }

    /**
     * Each send method below follows the same pattern as this one: it builds one event around
     * refAction and data, posts it on the bus and returns that same object.
     */
    public OnListsCountsEvent sendOnListsCountsEvent(ActionBase refAction, ListsCountsModel data) {
        OnListsCountsEvent toReturn = new OnListsCountsEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnCardsInDetailListsEvent sendOnCardsInDetailListsEvent(ActionBase refAction, List<DetailListCardLayoutModel> data) {
        OnCardsInDetailListsEvent toReturn = new OnCardsInDetailListsEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnCardsInAlertListEvent sendOnCardsInAlertListEvent(ActionBase refAction, List<AlertCardLayoutModel> data) {
        OnCardsInAlertListEvent toReturn = new OnCardsInAlertListEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnCardsInWishListEvent sendOnCardsInWishListEvent(ActionBase refAction, List<WishListCardLayoutModel> data) {
        OnCardsInWishListEvent toReturn = new OnCardsInWishListEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnCardsInTradeListEvent sendOnCardsInTradeListEvent(ActionBase refAction, List<FolderCardLayoutModel> data) {
        OnCardsInTradeListEvent toReturn = new OnCardsInTradeListEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    /**
     * The count is passed through unchanged as a primitive int, so this event cannot carry a null
     * or missing total.
     */
    public OnResultGetTotalCardsInListsEvent sendOnResultGetTotalCardsInListsEvent(ActionBase refAction, int data) {
        OnResultGetTotalCardsInListsEvent toReturn = new OnResultGetTotalCardsInListsEvent(refAction, data);
        busHelper.post(toReturn);

        return toReturn;
    }

    //endregion
    //region Abstract methods

    public abstract void HandleInitializeAction();

    /**
     * Runs only after initialization has succeeded; the implementation reports its result through
     * the matching send method, such as sendOnListsCountsEvent here.
     */
    public abstract void HandleGetListsCountsAction(GetListsCountsAction action);

    public abstract void HandleGetCardsInWishListAction(GetCardsInWishListAction action);

    public abstract void HandleGetCardsInTradeListAction(GetCardsInTradeListAction action);

    public abstract void HandleNewWishListCardAction(NewWishListCardAction action);

    public abstract void HandleUpdateWishListCardQuantityAction(UpdateWishListCardQuantityAction action);

    public abstract void HandleDeleteWishListCardAction(DeleteWishListCardAction action);

    public abstract void HandleDeleteWishListCardsAction(DeleteWishListCardsAction action);

    public abstract void HandleGetCardsInDetailListsAction(GetCardsInDetailListsAction action);

    public abstract void HandleGetCardsInAlertListAction(GetCardsInAlertListAction action);

    public abstract void HandleGetTotalCardsInListsAction(GetTotalCardsInListsAction action);

    public abstract void HandleSyncNowAction(SyncNowAction action);

    //endregion
    //region Helper methods
    /** Blocks the calling thread until the initialize action has completed or failed. */
    protected void checkInitialization() {
        // A plain read of the volatile flag, so a write by the initializing thread becomes visible
        // here on a later pass of the loop without further locking.
        while (!isInitialized) {
            // Without this check the loop would never end after a failed initialization, because
            // isInitialized is never set on that path; an action that arrives after the failure
            // throws at once, before any sleep.
            if (initializationFailure != null) {
                throw new IllegalStateException("initialization failed", initializationFailure);
            }
            try {
                // The flag is polled every 10 ms, so a handler can start up to about 10 ms after
                // initialization ends; for example, an action that arrives 25 ms before that
                // sleeps three times and then proceeds.
                Thread.sleep(10);
            } catch (InterruptedException iEx) {
                // An interrupt is logged, the interrupt status is kept and the wait ends.
                logHelper.error(TAG, "initialization wait thread interrupted", iEx);
                Thread.currentThread().interrupt();
                throw new IllegalStateException("initialization wait interrupted", iEx);
            }
        }
    }
    //endregion
    //endregion
}
