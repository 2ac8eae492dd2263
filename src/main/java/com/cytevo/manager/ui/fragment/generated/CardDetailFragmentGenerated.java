/*
 * Base class for the card detail screen. It requests layout info and layout content for a detail
 * layout id over busHelper, and receives the two answers as events that are forwarded to abstract
 * handlers. setup takes the layout id from the arguments bundle. Bus registration spans onResume
 * to onPause, so the subclass sees events only while the fragment is resumed.
 */
package com.cytevo.manager.ui.fragment.generated;

import android.os.Bundle;

import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCardLayoutContentAction;
import com.cytevo.manager.business.action.GetCardLayoutInfoAction;
import com.cytevo.manager.business.event.OnCardLayoutContentEvent;
import com.cytevo.manager.business.event.OnCardLayoutInfoEvent;

public abstract class CardDetailFragmentGenerated extends FragmentBase {

    private final static String TAG = "CardDetailFragmentGenerated";
    protected final static String ARG_LAYOUTID = "layoutId";

    /**
     * Read under the same key as ARG_LAYOUTID; it stays 0 when there is no arguments bundle.
     */
    protected long layoutId;

    protected CardDetailFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_card_detail;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        if (getArguments() != null) {
            this.layoutId = BundleHelper.getLong(getArguments(), "layoutId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered checks make register and unregister safe to repeat across lifecycle
        // calls.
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

    public abstract void HandleOnCardLayoutContentEvent(OnCardLayoutContentEvent event);

    public void onEventMainThread(OnCardLayoutInfoEvent event) {
        this.HandleOnCardLayoutInfoEvent(event);
    }

    public void onEventMainThread(OnCardLayoutContentEvent event) {
        this.HandleOnCardLayoutContentEvent(event);
    }

    /**
     * Two independent requests, each posting its own action and returning it; nothing here ties
     * their answers together or fixes their order.
     */
    protected GetCardLayoutInfoAction sendGetCardLayoutInfoAction(long detailLayoutId) {
        GetCardLayoutInfoAction getCardLayoutInfoAction = new GetCardLayoutInfoAction(detailLayoutId);
        this.busHelper.post(getCardLayoutInfoAction);
        return getCardLayoutInfoAction;
    }

    protected GetCardLayoutContentAction sendGetCardLayoutContentAction(long detailLayoutId) {
        GetCardLayoutContentAction getCardLayoutContentAction = new GetCardLayoutContentAction(detailLayoutId);
        this.busHelper.post(getCardLayoutContentAction);
        return getCardLayoutContentAction;
    }
}
