/*
 * Gives the card price tab its layout, copies a layout id from the fragment arguments in setup,
 * and keeps the fragment on the shared bus only between onResume and onPause. Subclasses ask for
 * prices with sendGetExpansionsPricesAction and get the reply through
 * HandleOnExpansionsPricesEvent, which onEventMainThread calls for each OnExpansionsPricesEvent
 * delivered while the fragment is registered.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetExpansionsPricesAction;
import com.cytevo.manager.business.event.OnExpansionsPricesEvent;

/**
 * Base for the prices tab of the card detail, read from the "layoutId" argument.
 */
public abstract class CardDetailPricesFragmentGenerated extends FragmentBase {

    private final static String TAG = "CardDetailPricesFragmentGenerated";
    protected final static String ARG_LAYOUTID = "layoutId";

    /**
     * Stays 0 when the fragment has no arguments, because setup assigns it only inside the null
     * check.
     */
    protected long layoutId;

    protected CardDetailPricesFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_card_detail_prices;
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
        // The isRegistered check means a second onResume without a pause in between never
        // registers the same instance twice.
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

    public abstract void HandleOnExpansionsPricesEvent(OnExpansionsPricesEvent event);

    public void onEventMainThread(OnExpansionsPricesEvent event) {
        this.HandleOnExpansionsPricesEvent(event);
    }

    /**
     * The id is a parameter rather than the field, so the caller passes this.layoutId or any other
     * id. The action is returned after posting so the caller can keep a reference to the request.
     */
    protected GetExpansionsPricesAction sendGetExpansionsPricesAction(long layoutId, int gameId) {
        GetExpansionsPricesAction getExpansionsPricesAction = new GetExpansionsPricesAction(layoutId, gameId);
        this.busHelper.post(getExpansionsPricesAction);
        return getExpansionsPricesAction;
    }
}
