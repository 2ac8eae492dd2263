/*
 * Supplies the marketplaces layout, registers on the shared bus while resumed, and pairs one
 * request with one reply. sendGetProviderPriceLabelsAction posts a request that has no parameters.
 * Each OnProviderPriceLabelsEvent delivered while the fragment is registered goes to
 * HandleOnProviderPriceLabelsEvent.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetProviderPriceLabelsAction;
import com.cytevo.manager.business.event.OnProviderPriceLabelsEvent;

/**
 * Base for the marketplaces screen.
 */
public abstract class MarketplacesFragmentGenerated extends FragmentBase {

    private final static String TAG = "MarketplacesFragmentGenerated";

    protected MarketplacesFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_marketplaces;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on every pause, so the instance is off the bus whenever it is not resumed.
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnProviderPriceLabelsEvent(OnProviderPriceLabelsEvent event);

    public void onEventMainThread(OnProviderPriceLabelsEvent event) {
        this.HandleOnProviderPriceLabelsEvent(event);
    }

    /**
     * Returns the posted action so the caller can keep a reference to the request.
     */
    protected GetProviderPriceLabelsAction sendGetProviderPriceLabelsAction() {
        GetProviderPriceLabelsAction getProviderPriceLabelsAction = new GetProviderPriceLabelsAction();
        this.busHelper.post(getProviderPriceLabelsAction);
        return getProviderPriceLabelsAction;
    }
}
