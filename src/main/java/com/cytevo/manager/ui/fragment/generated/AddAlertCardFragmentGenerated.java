/*
 * Reads a layout id from its arguments in setup and stays registered on the event bus from
 * onResume to onPause. Each of five result events is forwarded to an abstract handler that a
 * subclass must implement. Four send methods build an action, post it and return it, so the caller
 * can keep the request it made. Results reach the handlers only through the bus registration,
 * which lasts only from onResume to onPause.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetAlertCardLayoutAction;
import com.cytevo.manager.business.action.GetAllExpansionNamesForCardAction;
import com.cytevo.manager.business.action.GetCardMarketPriceAction;
import com.cytevo.manager.business.action.GetLayoutIdWhenExpansionChangesAction;
import com.cytevo.manager.business.event.OnAlertCardLayoutEvent;
import com.cytevo.manager.business.event.OnAllExpansionNamesForCardEvent;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.event.OnExpansionEvent;
import com.cytevo.manager.business.event.OnLayoutIdWhenExpansionChangesEvent;

/**
 * Base for adding a price alert for one card, read from the "layoutId" argument.
 */
public abstract class AddAlertCardFragmentGenerated extends FragmentBase {

    private final static String TAG = "AddAlertCardFragmentGenerated";
    protected final static String ARG_LAYOUTID = "layoutId";

    /**
     * Stays 0 when no arguments are set; otherwise it holds what BundleHelper.getLong returns for
     * the key.
     */
    protected long layoutId;

    protected AddAlertCardFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_add_alert_card;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.layoutId = BundleHelper.getLong(getArguments(), ARG_LAYOUTID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check keeps a repeated resume from registering the same subscriber
        // twice.
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so the handlers are not subscribed while the
        // fragment is paused.
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnAlertCardLayoutEvent(OnAlertCardLayoutEvent event);

    /**
     * The bus picks among the onEventMainThread overloads by the event's type; each overload only
     * forwards to its abstract Handle method.
     */
    public void onEventMainThread(OnAlertCardLayoutEvent event) {
        this.HandleOnAlertCardLayoutEvent(event);
    }

    public abstract void HandleOnAllExpansionNamesForCardEvent(OnAllExpansionNamesForCardEvent event);

    public void onEventMainThread(OnAllExpansionNamesForCardEvent event) {
        this.HandleOnAllExpansionNamesForCardEvent(event);
    }

    public abstract void HandleOnCardMarketPriceEvent(OnCardMarketPriceEvent event);

    public void onEventMainThread(OnCardMarketPriceEvent event) {
        this.HandleOnCardMarketPriceEvent(event);
    }

    public abstract void HandleOnExpansionEvent(OnExpansionEvent event);

    public void onEventMainThread(OnExpansionEvent event) {
        this.HandleOnExpansionEvent(event);
    }

    public abstract void HandleOnLayoutIdWhenExpansionChangesEvent(OnLayoutIdWhenExpansionChangesEvent event);

    public void onEventMainThread(OnLayoutIdWhenExpansionChangesEvent event) {
        this.HandleOnLayoutIdWhenExpansionChangesEvent(event);
    }

    protected GetAlertCardLayoutAction sendGetAlertCardLayoutAction(long layoutId) {
        // Returned after posting so the caller can match a later layout event to this request.
        GetAlertCardLayoutAction getAlertCardLayoutAction = new GetAlertCardLayoutAction(layoutId);
        this.busHelper.post(getAlertCardLayoutAction);
        return getAlertCardLayoutAction;
    }

    protected GetAllExpansionNamesForCardAction sendGetAllExpansionNamesForCardAction(long layoutId) {
        GetAllExpansionNamesForCardAction getAllExpansionNamesForCardAction = new GetAllExpansionNamesForCardAction(layoutId);
        this.busHelper.post(getAllExpansionNamesForCardAction);
        return getAllExpansionNamesForCardAction;
    }

    /**
     * Asks for the layout id after a change of expansion, language or foil. Foil is passed here as
     * an int, while the market price request takes a boolean.
     */
    protected GetLayoutIdWhenExpansionChangesAction sendGetLayoutIdWhenExpansionChangesAction(long layoutId, long expansionId, String languageFriendlyId, int isFoil) {
        GetLayoutIdWhenExpansionChangesAction getLayoutIdWhenExpansionChangesAction = new GetLayoutIdWhenExpansionChangesAction(layoutId, expansionId, languageFriendlyId, isFoil);
        this.busHelper.post(getLayoutIdWhenExpansionChangesAction);
        return getLayoutIdWhenExpansionChangesAction;
    }

    /**
     * The price is requested by physical card id, not by layout id.
     */
    protected GetCardMarketPriceAction sendGetCardMarketPriceAction(long physicalCardId, boolean isFoil) {
        GetCardMarketPriceAction getCardMarketPriceAction = new GetCardMarketPriceAction(physicalCardId, isFoil);
        this.busHelper.post(getCardMarketPriceAction);
        return getCardMarketPriceAction;
    }
}
