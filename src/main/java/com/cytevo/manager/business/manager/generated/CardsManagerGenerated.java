/*
 * An abstract base for the card manager. It receives request actions through overloaded
 * onEventAsync methods, holds each one until initialization has finished, and then passes it to
 * the abstract Handle method for its type. The sendOn helpers wrap a result and the action it
 * answers in an event and post that event on the same BusHelper. setup must run first, because it
 * registers the object on the bus. The two volatile fields, isInitialized and
 * initializationFailure, carry the initialization state between the initialize handler and the
 * action handlers that are waiting for it.
 */
package com.cytevo.manager.business.manager.generated;

import android.content.Context;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.appbase.base.ManagerBase;
import com.cytevo.appbase.eventbus.action.InitializeAction;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.api.model.CardLanguageModel;
import com.cytevo.manager.api.model.ExpansionModel;
import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.api.model.RarityModel;
import com.cytevo.manager.business.action.DeleteAlertCardAction;
import com.cytevo.manager.business.action.EditAlertCardAction;
import com.cytevo.manager.business.action.GetActiveAlertsAction;
import com.cytevo.manager.business.action.GetAdvancedSearchCardsAction;
import com.cytevo.manager.business.action.GetAdvancedSearchNumberResultsAction;
import com.cytevo.manager.business.action.GetAlertCardLayoutAction;
import com.cytevo.manager.business.action.GetAllCardsAction;
import com.cytevo.manager.business.action.GetAllExpansionNamesForCardAction;
import com.cytevo.manager.business.action.GetAllExpansionsAction;
import com.cytevo.manager.business.action.GetCardLanguagesAction;
import com.cytevo.manager.business.action.GetCardLayoutContentAction;
import com.cytevo.manager.business.action.GetCardLayoutInfoAction;
import com.cytevo.manager.business.action.GetCardMarketPriceAction;
import com.cytevo.manager.business.action.GetCardsQueryAction;
import com.cytevo.manager.business.action.GetCoverCardsAction;
import com.cytevo.manager.business.action.GetExpansionAction;
import com.cytevo.manager.business.action.GetExpansionsPricesAction;
import com.cytevo.manager.business.action.GetExpansionsQueryAction;
import com.cytevo.manager.business.action.GetGameCardIdFromLayoutIdAction;
import com.cytevo.manager.business.action.GetHeaderInfoAction;
import com.cytevo.manager.business.action.GetLayoutAction;
import com.cytevo.manager.business.action.GetLayoutAndGameCardIdsAction;
import com.cytevo.manager.business.action.GetLayoutIdWhenExpansionChangesAction;
import com.cytevo.manager.business.action.GetMoversAction;
import com.cytevo.manager.business.action.GetMtgFilterSubTypeAction;
import com.cytevo.manager.business.action.GetMtgFilterSuperTypeAction;
import com.cytevo.manager.business.action.GetMtgFilterTypeAction;
import com.cytevo.manager.business.action.GetRaritiesAction;
import com.cytevo.manager.business.action.NewAlertCardAction;
import com.cytevo.manager.business.action.SetCurrentPricesDbMarketAction;
import com.cytevo.manager.business.event.OnActiveAlertsEvent;
import com.cytevo.manager.business.event.OnAdvancedSearchCardsEvent;
import com.cytevo.manager.business.event.OnAdvancedSearchNumberResultsEvent;
import com.cytevo.manager.business.event.OnAlertCardLayoutEvent;
import com.cytevo.manager.business.event.OnAllCardsEvent;
import com.cytevo.manager.business.event.OnAllExpansionNamesForCardEvent;
import com.cytevo.manager.business.event.OnAllExpansionsEvent;
import com.cytevo.manager.business.event.OnCardLanguagesEvent;
import com.cytevo.manager.business.event.OnCardLayoutContentEvent;
import com.cytevo.manager.business.event.OnCardLayoutInfoEvent;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.event.OnCardsQueryEvent;
import com.cytevo.manager.business.event.OnCoverCardsEvent;
import com.cytevo.manager.business.event.OnExpansionEvent;
import com.cytevo.manager.business.event.OnExpansionsPricesEvent;
import com.cytevo.manager.business.event.OnExpansionsQueryEvent;
import com.cytevo.manager.business.event.OnGameCardIdFromLayoutIdEvent;
import com.cytevo.manager.business.event.OnHeaderInfoEvent;
import com.cytevo.manager.business.event.OnLayoutAndGameCardIdsEvent;
import com.cytevo.manager.business.event.OnLayoutEvent;
import com.cytevo.manager.business.event.OnLayoutIdWhenExpansionChangesEvent;
import com.cytevo.manager.business.event.OnMoversEvent;
import com.cytevo.manager.business.event.OnMtgFilterSubTypeEvent;
import com.cytevo.manager.business.event.OnMtgFilterSuperTypeEvent;
import com.cytevo.manager.business.event.OnMtgFilterTypeEvent;
import com.cytevo.manager.business.event.OnRaritiesEvent;
import com.cytevo.manager.business.model.ActiveAlert;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.business.model.DeckCardPairIdModel;
import com.cytevo.manager.business.model.HeaderModel;
import com.cytevo.manager.business.model.MoverModel;
import com.cytevo.manager.business.model.MtgFilterCardModel;
import com.cytevo.manager.business.model.MtgFilterTypeModel;
import com.cytevo.manager.business.model.PriceModel;

import java.util.List;

public abstract class CardsManagerGenerated extends ManagerBase {
    /**
     * The tag is used only for the log line written when the initialization wait is interrupted.
     */
    private final static String TAG = "CardsManagerGenerated";
    protected Context context;
    /**
     * The shared instance is the default. setup and every sendOn helper read this field at the
     * moment they are called, so a replacement set through setBusHelper takes effect from the next
     * call onward.
     */
    protected BusHelper busHelper = BusHelper.getInstance();
    /**
     * The constructor fills this in. In this class it is read only when the initialization wait is
     * interrupted.
     */
    protected LogHelper logHelper;
    /**
     * The flag is volatile so that a write by the thread running the initialize handler is seen by
     * threads polling it in checkInitialization. Only a successful initialization sets it, and
     * nothing in this class resets it to false.
     */
    protected volatile boolean isInitialized = false;
    /**
     * What HandleInitializeAction threw, if it failed. The action handlers waiting for the flag
     * then end with it instead of waiting on.
     */
    protected volatile RuntimeException initializationFailure;

    /**
     * The constructor is protected, so only subclasses can create an instance. It takes the shared
     * logger but does not register on the bus; that happens in setup.
     */
    protected CardsManagerGenerated() {
        this.logHelper = LogHelper.getInstance();
    }

    /**
     * setup registers against whichever instance this field holds at that time. If the replacement
     * should also deliver actions here, call this before setup; posting always uses the current
     * value.
     */
    public void setBusHelper(BusHelper busHelper) {
        this.busHelper = busHelper;
    }

    /**
     * The replacement affects only the interrupted-wait log, because that is the only logging in
     * this class.
     */
    public void setLogHelper(LogHelper logHelper) {
        this.logHelper = logHelper;
    }

    /**
     * The context is stored for subclasses. Nothing in this class reads it.
     */
    public void setContext(Context c) {
        this.context = c;
    }

    /**
     * The context is set before registration so that it is already in place when the first action
     * delivered after register reaches a handler.
     */
    public void setup(Context c) {
        this.setContext(c);
        this.busHelper.register(this);
    }

    /**
     * The initialize handler does not call checkInitialization, since it is the one that ends that
     * wait. The order is: started event, subclass initialization, initialized event, then the
     * flag. Listeners can therefore receive the initialized event slightly before the flag is
     * true, and actions they post in response wait briefly in checkInitialization. A repeated
     * InitializeAction runs the whole sequence again, but the flag is already true then, so other
     * actions are not held back. If the subclass initialization throws, an error event is posted
     * for the initialize action instead, and the failure ends the waits.
     */
    public void onEventAsync(InitializeAction action) {
        // The started event is posted before the subclass work. Listeners therefore see it even
        // when initialization then fails and an error event follows instead of the initialized
        // event.
        sendOnInitializationStarted();
        try {
            HandleInitializeAction();
        } catch (RuntimeException e) {
            initializationFailure = e;
            // The error code is always 0 here. String.valueOf turns a null exception message into
            // the text "null" rather than passing null on.
            sendOnErrorEvent(action, 0, String.valueOf(e.getMessage()));
            // Returning here skips both the initialized event and the flag. A recorded failure is
            // not cleared by a later successful attempt. Until the flag becomes true,
            // checkInitialization throws at once instead of waiting. If an earlier attempt had
            // already succeeded, the flag stays true and a new failure holds nothing back.
            return;
        }
        sendOnInitializedEvent();
        // The flag is written last, after all the initialization work and events have finished.
        isInitialized = true;
    }

    public void onEventAsync(DeleteAlertCardAction action) {
        // Every action handler below follows the same pattern: wait here, then delegate. If
        // checkInitialization throws, the exception leaves onEventAsync, the Handle method is
        // never called, and this class posts no error event for that action.
        checkInitialization();
        HandleDeleteAlertCardAction(action);
    }

    public void onEventAsync(GetActiveAlertsAction action) {
        checkInitialization();
        HandleGetActiveAlertsAction(action);
    }

    /**
     * Creating, editing and deleting alerts go through the same wait as read requests, so no write
     * can reach the subclass before initialization has finished.
     */
    public void onEventAsync(NewAlertCardAction action) {
        checkInitialization();
        HandleNewAlertCardAction(action);
    }

    public void onEventAsync(EditAlertCardAction action) {
        checkInitialization();
        HandleEditAlertCardAction(action);
    }

    public void onEventAsync(GetMoversAction action) {
        checkInitialization();
        HandleGetMoversAction(action);
    }

    public void onEventAsync(GetCoverCardsAction action) {
        checkInitialization();
        HandleGetCoverCardsAction(action);
    }

    public void onEventAsync(GetHeaderInfoAction action) {
        checkInitialization();
        HandleGetHeaderInfoAction(action);
    }

    public void onEventAsync(GetAllCardsAction action) {
        checkInitialization();
        HandleGetAllCardsAction(action);
    }

    public void onEventAsync(GetCardsQueryAction action) {
        checkInitialization();
        HandleGetCardsQueryAction(action);
    }

    public void onEventAsync(GetCardLayoutInfoAction action) {
        checkInitialization();
        HandleGetCardLayoutInfoAction(action);
    }

    public void onEventAsync(GetCardLayoutContentAction action) {
        checkInitialization();
        HandleGetCardLayoutContentAction(action);
    }

    /**
     * The id-lookup actions here and below also wait. A lookup posted from an initialized-event
     * listener can sit briefly in checkInitialization before the flag turns true.
     */
    public void onEventAsync(GetLayoutAndGameCardIdsAction action) {
        checkInitialization();
        HandleGetLayoutAndGameCardIdsAction(action);
    }

    public void onEventAsync(GetGameCardIdFromLayoutIdAction action) {
        checkInitialization();
        HandleGetGameCardIdFromLayoutIdAction(action);
    }

    public void onEventAsync(GetCardLanguagesAction action) {
        checkInitialization();
        HandleGetCardLanguagesAction(action);
    }

    public void onEventAsync(GetAllExpansionNamesForCardAction action) {
        checkInitialization();
        HandleGetAllExpansionNamesForCardAction(action);
    }

    public void onEventAsync(GetLayoutIdWhenExpansionChangesAction action) {
        checkInitialization();
        HandleGetLayoutIdWhenExpansionChangesAction(action);
    }

    public void onEventAsync(GetLayoutAction action) {
        checkInitialization();
        HandleGetLayoutAction(action);
    }

    public void onEventAsync(GetExpansionAction action) {
        checkInitialization();
        HandleGetExpansionAction(action);
    }

    public void onEventAsync(GetExpansionsPricesAction action) {
        checkInitialization();
        HandleGetExpansionsPricesAction(action);
    }

    public void onEventAsync(GetCardMarketPriceAction action) {
        checkInitialization();
        HandleGetCardMarketPriceAction(action);
    }

    public void onEventAsync(GetAllExpansionsAction action) {
        checkInitialization();
        HandleGetAllExpansionsAction(action);
    }

    public void onEventAsync(GetExpansionsQueryAction action) {
        checkInitialization();
        HandleGetExpansionsQueryAction(action);
    }

    public void onEventAsync(GetRaritiesAction action) {
        checkInitialization();
        HandleGetRaritiesAction(action);
    }

    public void onEventAsync(GetMtgFilterTypeAction action) {
        checkInitialization();
        HandleGetMtgFilterTypeAction(action);
    }

    public void onEventAsync(GetMtgFilterSuperTypeAction action) {
        checkInitialization();
        HandleGetMtgFilterSuperTypeAction(action);
    }

    public void onEventAsync(GetMtgFilterSubTypeAction action) {
        checkInitialization();
        HandleGetMtgFilterSubTypeAction(action);
    }

    public void onEventAsync(GetAdvancedSearchCardsAction action) {
        checkInitialization();
        HandleGetAdvancedSearchCardsAction(action);
    }

    public void onEventAsync(GetAdvancedSearchNumberResultsAction action) {
        checkInitialization();
        HandleGetAdvancedSearchNumberResultsAction(action);
    }

    /**
     * Even this setter-style action is held until initialization finishes, so a market chosen
     * early is applied only after initialization is complete.
     */
    public void onEventAsync(SetCurrentPricesDbMarketAction action) {
        checkInitialization();
        HandleSetCurrentPricesDbMarketAction(action);
    }

    /**
     * This is the last dispatch. Each action type has exactly one onEventAsync overload here and
     * one matching abstract Handle method below.
     */
    public void onEventAsync(GetAlertCardLayoutAction action) {
        checkInitialization();
        HandleGetAlertCardLayoutAction(action);
    }

    /**
     * Each handler is called from exactly one onEventAsync, after the wait. Implementations answer
     * through the sendOn helpers and pass the received action along, so that each event carries
     * the request it answers.
     */
    public abstract void HandleDeleteAlertCardAction(DeleteAlertCardAction action);
    public abstract void HandleGetActiveAlertsAction(GetActiveAlertsAction action);
    public abstract void HandleNewAlertCardAction(NewAlertCardAction action);
    public abstract void HandleEditAlertCardAction(EditAlertCardAction action);
    public abstract void HandleGetMoversAction(GetMoversAction action);
    public abstract void HandleGetCoverCardsAction(GetCoverCardsAction action);
    public abstract void HandleGetHeaderInfoAction(GetHeaderInfoAction action);
    public abstract void HandleGetAllCardsAction(GetAllCardsAction action);
    public abstract void HandleGetCardsQueryAction(GetCardsQueryAction action);
    public abstract void HandleGetCardLayoutInfoAction(GetCardLayoutInfoAction action);
    public abstract void HandleGetCardLayoutContentAction(GetCardLayoutContentAction action);
    public abstract void HandleGetLayoutAndGameCardIdsAction(GetLayoutAndGameCardIdsAction action);
    public abstract void HandleGetGameCardIdFromLayoutIdAction(GetGameCardIdFromLayoutIdAction action);
    public abstract void HandleGetCardLanguagesAction(GetCardLanguagesAction action);
    public abstract void HandleGetAllExpansionNamesForCardAction(GetAllExpansionNamesForCardAction action);
    public abstract void HandleGetLayoutIdWhenExpansionChangesAction(GetLayoutIdWhenExpansionChangesAction action);
    public abstract void HandleGetLayoutAction(GetLayoutAction action);
    public abstract void HandleGetExpansionAction(GetExpansionAction action);
    public abstract void HandleGetExpansionsPricesAction(GetExpansionsPricesAction action);
    public abstract void HandleGetCardMarketPriceAction(GetCardMarketPriceAction action);
    public abstract void HandleGetAllExpansionsAction(GetAllExpansionsAction action);
    public abstract void HandleGetExpansionsQueryAction(GetExpansionsQueryAction action);
    public abstract void HandleGetRaritiesAction(GetRaritiesAction action);
    public abstract void HandleGetMtgFilterTypeAction(GetMtgFilterTypeAction action);
    public abstract void HandleGetMtgFilterSuperTypeAction(GetMtgFilterSuperTypeAction action);
    public abstract void HandleGetMtgFilterSubTypeAction(GetMtgFilterSubTypeAction action);
    public abstract void HandleGetAdvancedSearchCardsAction(GetAdvancedSearchCardsAction action);
    public abstract void HandleGetAdvancedSearchNumberResultsAction(GetAdvancedSearchNumberResultsAction action);
    public abstract void HandleSetCurrentPricesDbMarketAction(SetCurrentPricesDbMarketAction action);
    public abstract void HandleGetAlertCardLayoutAction(GetAlertCardLayoutAction action);

    /**
     * This runs before the flag is set. Calling checkInitialization from inside it would poll
     * forever on its own thread, because the flag is still false and no failure has been recorded.
     * A RuntimeException it throws becomes the recorded failure and an error event.
     */
    public abstract void HandleInitializeAction();

    /**
     * This only forwards to the bus. The caller sets the flag afterwards.
     */
    public void sendOnInitializedEvent() {
        this.busHelper.OnInitialized();
    }

    public void sendOnInitializationStarted() {
        this.busHelper.onInitializationStarted();
    }

    /**
     * The error code and message are passed through unchanged. The posted event is also returned,
     * so a caller can inspect what it sent.
     */
    public OnErrorEvent sendOnErrorEvent(ActionBase action, int errorCode, String message) {
        OnErrorEvent event = new OnErrorEvent(action, errorCode, message);
        this.busHelper.post(event);
        return event;
    }

    /**
     * Each sendOn helper below builds one event from the action and the result, posts it on the
     * current bus, and returns it. None of them checks the result for null.
     */
    public OnActiveAlertsEvent sendOnActiveAlertsEvent(ActionBase action, ActiveAlert result) {
        OnActiveAlertsEvent event = new OnActiveAlertsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * List results, here and in the other list helpers, are handed to the event exactly as
     * received from the subclass.
     */
    public OnMoversEvent sendOnMoversEvent(ActionBase action, List<MoverModel> result) {
        OnMoversEvent event = new OnMoversEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnCoverCardsEvent sendOnCoverCardsEvent(ActionBase action, List<Long> result) {
        OnCoverCardsEvent event = new OnCoverCardsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnHeaderInfoEvent sendOnHeaderInfoEvent(ActionBase action, HeaderModel result) {
        OnHeaderInfoEvent event = new OnHeaderInfoEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnAllCardsEvent sendOnAllCardsEvent(ActionBase action, List<LayoutInfoModel> result) {
        OnAllCardsEvent event = new OnAllCardsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnCardsQueryEvent sendOnCardsQueryEvent(ActionBase action, List<LayoutInfoModel> result) {
        OnCardsQueryEvent event = new OnCardsQueryEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnCardLayoutInfoEvent sendOnCardLayoutInfoEvent(ActionBase action, List<LayoutInfoModel> result) {
        OnCardLayoutInfoEvent event = new OnCardLayoutInfoEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnCardLayoutContentEvent sendOnCardLayoutContentEvent(ActionBase action, List<LayoutContentModel> result) {
        OnCardLayoutContentEvent event = new OnCardLayoutContentEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnLayoutAndGameCardIdsEvent sendOnLayoutAndGameCardIdsEvent(ActionBase action, DeckCardPairIdModel result) {
        OnLayoutAndGameCardIdsEvent event = new OnLayoutAndGameCardIdsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * The result is a primitive long, so this event can never carry a null id.
     */
    public OnGameCardIdFromLayoutIdEvent sendOnGameCardIdFromLayoutIdEvent(ActionBase action, long result) {
        OnGameCardIdFromLayoutIdEvent event = new OnGameCardIdFromLayoutIdEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnCardLanguagesEvent sendOnCardLanguagesEvent(ActionBase action, List<CardLanguageModel> result) {
        OnCardLanguagesEvent event = new OnCardLanguagesEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnAllExpansionNamesForCardEvent sendOnAllExpansionNamesForCardEvent(ActionBase action, List<ExpansionModel> result) {
        OnAllExpansionNamesForCardEvent event = new OnAllExpansionNamesForCardEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * The layout id is also a primitive long, so a caller that has no id must still pass a number.
     */
    public OnLayoutIdWhenExpansionChangesEvent sendOnLayoutIdWhenExpansionChangesEvent(ActionBase action, long result) {
        OnLayoutIdWhenExpansionChangesEvent event = new OnLayoutIdWhenExpansionChangesEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnLayoutEvent sendOnLayoutEvent(ActionBase action, LayoutModel result) {
        OnLayoutEvent event = new OnLayoutEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnExpansionEvent sendOnExpansionEvent(ActionBase action, ExpansionModel result) {
        OnExpansionEvent event = new OnExpansionEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnExpansionsPricesEvent sendOnExpansionsPricesEvent(ActionBase action, List<PriceModel> result) {
        OnExpansionsPricesEvent event = new OnExpansionsPricesEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * The prices arrive as a float array, not a list, and the array is handed to the event
     * constructor.
     */
    public OnCardMarketPriceEvent sendOnCardMarketPriceEvent(ActionBase action, float[] result) {
        OnCardMarketPriceEvent event = new OnCardMarketPriceEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnAllExpansionsEvent sendOnAllExpansionsEvent(ActionBase action, List<ExpansionModel> result) {
        OnAllExpansionsEvent event = new OnAllExpansionsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnExpansionsQueryEvent sendOnExpansionsQueryEvent(ActionBase action, List<ExpansionModel> result) {
        OnExpansionsQueryEvent event = new OnExpansionsQueryEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * This is one of several helpers for the filter lists. Each has its own event type, so
     * listeners tell rarities, types, supertypes and subtypes apart by event class rather than by
     * a field.
     */
    public OnRaritiesEvent sendOnRaritiesEvent(ActionBase action, List<RarityModel> result) {
        OnRaritiesEvent event = new OnRaritiesEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnMtgFilterTypeEvent sendOnMtgFilterTypeEvent(ActionBase action, List<MtgFilterTypeModel> result) {
        OnMtgFilterTypeEvent event = new OnMtgFilterTypeEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnMtgFilterSuperTypeEvent sendOnMtgFilterSuperTypeEvent(ActionBase action, List<MtgFilterTypeModel> result) {
        OnMtgFilterSuperTypeEvent event = new OnMtgFilterSuperTypeEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnMtgFilterSubTypeEvent sendOnMtgFilterSubTypeEvent(ActionBase action, List<MtgFilterTypeModel> result) {
        OnMtgFilterSubTypeEvent event = new OnMtgFilterSubTypeEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    public OnAdvancedSearchCardsEvent sendOnAdvancedSearchCardsEvent(ActionBase action, List<MtgFilterCardModel> result) {
        OnAdvancedSearchCardsEvent event = new OnAdvancedSearchCardsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * The result is a count held in a primitive int rather than a list of matches.
     */
    public OnAdvancedSearchNumberResultsEvent sendOnAdvancedSearchNumberResultsEvent(ActionBase action, int result) {
        OnAdvancedSearchNumberResultsEvent event = new OnAdvancedSearchNumberResultsEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    /**
     * This is the last helper. Its event carries the single alert layout model produced by the
     * matching handler.
     */
    public OnAlertCardLayoutEvent sendOnAlertCardLayoutEvent(ActionBase action, AlertCardLayoutModel result) {
        OnAlertCardLayoutEvent event = new OnAlertCardLayoutEvent(action, result);
        this.busHelper.post(event);
        return event;
    }

    // Blocks the calling thread until the initialize action has been handled. An interrupt ends
    // the wait with an IllegalStateException, and so does a failed initialization.
    protected void checkInitialization() {
        // This loop has no timeout. If HandleInitializeAction throws, the flag is never set, and
        // every action handler ends here with that failure instead of running.
        while(!isInitialized) {
            // The failure is checked on every pass, before sleeping, so a failure recorded
            // mid-wait ends the wait within roughly one 10 ms interval.
            if (initializationFailure != null) {
                throw new IllegalStateException("initialization failed", initializationFailure);
            }
            try {
                // Polling every 10 ms adds up to about 10 ms of delay after the flag is set. For
                // example, if the flag turns true 3 ms into a sleep, the handler resumes about 7
                // ms later.
                Thread.sleep(10);
            } catch (InterruptedException ie) {
                // The interrupt is logged, the thread's interrupt status is restored so the
                // caller can see it, and the wait ends without running the action.
                this.logHelper.error(TAG, "initialization wait thread interrupted", ie);
                Thread.currentThread().interrupt();
                // IllegalStateException is unchecked, so it can leave the void onEventAsync
                // handlers, which declare no checked exceptions.
                throw new IllegalStateException("initialization wait interrupted", ie);
            }
        }
    }
}
