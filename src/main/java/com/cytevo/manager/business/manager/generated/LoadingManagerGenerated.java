package com.cytevo.manager.business.manager.generated;

import android.content.Context;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.appbase.base.ManagerBase;
import com.cytevo.appbase.eventbus.action.InitializeAction;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;

/**
 * LoadingManager
 * LoadingManager
 */
public abstract class LoadingManagerGenerated extends ManagerBase {

    //region Constante
    private static final String TAG = LoadingManagerGenerated.class.getSimpleName();

    //endregion
    //region Attributs
    protected volatile boolean isInitialized = false;

    /**
     * Defaults to the shared instances. setBusHelper only takes effect for registration if it is
     * called before setup.
     */
    protected BusHelper busHelper = BusHelper.getInstance();
    protected LogHelper logHelper = com.cytevo.appbase.helper.LogHelper.getInstance();
    protected Context context;

    //endregion

    protected LoadingManagerGenerated() {}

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
        // From this point onEventAsync receives InitializeAction from this bus.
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
        // The flag is set only after the handler has returned and the initialized event is posted.
        // If HandleInitializeAction throws, it stays false.
        isInitialized = true;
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

    //endregion
    //region Abstract methods

    public abstract void HandleInitializeAction();

    //endregion
    //region Helper methods
    /** Blocks the calling thread until the initialize action has completed. */
    protected void checkInitialization() {
        // Polls in 10 ms steps. An interrupt is logged, the interrupt status is kept and the wait
        // ends.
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
