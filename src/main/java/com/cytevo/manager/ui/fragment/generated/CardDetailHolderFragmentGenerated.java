/*
 * Base class for a card detail holder screen. It reads an optional layout id and a card id from
 * its arguments, and receives OnCardLayoutInfoEvent while resumed, forwarding it to an abstract
 * handler. It posts no actions itself.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.event.OnCardLayoutInfoEvent;

public abstract class CardDetailHolderFragmentGenerated extends FragmentBase {

    private final static String TAG = "CardDetailHolderFragmentGenerated";
    protected final static String ARG_LAYOUTID = "layoutId";
    protected final static String ARG_CARDFRIENDLYID = "cardFriendlyId";

    /**
     * A boxed Long, unlike the primitive used in the other detail fragments, so a missing id can
     * be held as null. It stays null when there is no arguments bundle.
     */
    protected Long layoutId;
    protected String cardFriendlyId;

    protected CardDetailHolderFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_card_detail_holder;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.layoutId = BundleHelper.getNullableLong(getArguments(), "layoutId");
            this.cardFriendlyId = BundleHelper.getString(getArguments(), "cardFriendlyId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, with a guard against registering twice.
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

    public abstract void HandleOnCardLayoutInfoEvent(OnCardLayoutInfoEvent event);

    public void onEventMainThread(OnCardLayoutInfoEvent event) {
        this.HandleOnCardLayoutInfoEvent(event);
    }
}
