package com.cytevo.manager.business.manager.generated;

import android.content.Context;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.appbase.base.ManagerBase;
import com.cytevo.appbase.eventbus.action.InitializeAction;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.business.action.GetNewUserDeviceAction;
import com.cytevo.manager.business.action.GetUserInfoAction;
import com.cytevo.manager.business.event.OnResultGetUserInfoEvent;
import com.cytevo.manager.business.model.ProfileModel;

/**
 * ProfileManager
 * ProfileManager
 */
public abstract class ProfileManagerGenerated extends ManagerBase {

    //region Constante
    private static final String TAG = ProfileManagerGenerated.class.getSimpleName();

    //endregion
    //region Attributs
    protected volatile boolean isInitialized = false;

    /**
     * Defaults to the shared instances. setBusHelper must come before setup, which registers on
     * the bus held at that moment.
     */
    protected BusHelper busHelper = BusHelper.getInstance();
    protected LogHelper logHelper = com.cytevo.appbase.helper.LogHelper.getInstance();
    protected Context context;

    //endregion

    protected ProfileManagerGenerated() {}

    //region Getters/Setters

    public void setBusHelper(BusHelper busHelper) {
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
        // The context is set before registering, so actions delivered right after registration
        // already see it.
        busHelper.register(this);
    }

    //region Async events
    /**
     * For each action of this manager declared in the model an event will be created
     * and when the action is triggered an asynchron call will be made to the method attach to that action.
     */
    public void onEventAsync(InitializeAction action) {
        sendOnInitializationStarted();
        HandleInitializeAction();
        sendOnInitializedEvent();
        // The flag is set last, after the handler and the initialized event. If
        // HandleInitializeAction throws, both user actions below block forever.
        isInitialized = true;
    }

    public void onEventAsync(GetNewUserDeviceAction action) {
        // Actions posted before initialization finishes wait here rather than running early.
        checkInitialization();
        HandleGetNewUserDeviceAction(action);
    }

    public void onEventAsync(GetUserInfoAction action) {
        checkInitialization();
        HandleGetUserInfoAction(action);
    }

    //endregion
    //region SendEvent
    public void sendOnInitializedEvent() {
        busHelper.OnInitialized();
    }

    public void sendOnInitializationStarted() {
        busHelper.onInitializationStarted();
    }

    public OnErrorEvent sendOnErrorEvent(ActionBase refAction, int errorId, String errorMessage) {
        OnErrorEvent toReturn = new OnErrorEvent(refAction, errorId, errorMessage);
        busHelper.post(toReturn);

        return toReturn;
    }

    public OnResultGetUserInfoEvent sendOnResultGetUserInfoEvent(ActionBase refAction, ProfileModel data) {
        OnResultGetUserInfoEvent toReturn = new OnResultGetUserInfoEvent(refAction, data);
        // Unlike the error event, this result goes through postSticky, not post.
        busHelper.postSticky(toReturn);

        return toReturn;
    }

    public void removeStickyOnResultGetUserInfoEvent() {
        // Removes by event class, not by the instance that sendOnResultGetUserInfoEvent returned.
        busHelper.removeSticky(OnResultGetUserInfoEvent.class);
    }

    //endregion
    //region Abstract methods

    public abstract void HandleInitializeAction();

    public abstract void HandleGetNewUserDeviceAction(GetNewUserDeviceAction action);

    public abstract void HandleGetUserInfoAction(GetUserInfoAction action);

    //endregion
    //region Helper methods
    /** Blocks the calling thread until the initialize action has completed. */
    protected void checkInitialization() {
        // Polls every 10 ms. An interrupt is logged, the interrupt status is kept and the wait ends.
        while (!isInitialized) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException iEx) {
                logHelper.error(TAG, "initialization wait thread interrupted", iEx);
                Thread.currentThread().interrupt();
                throw new IllegalStateException("initialization wait interrupted", iEx);
            }
        }
    }
    //endregion
    //endregion
}
