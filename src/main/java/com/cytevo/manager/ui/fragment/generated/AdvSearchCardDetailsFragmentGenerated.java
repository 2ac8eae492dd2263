/*
 * Gives the card details tab its layout and registers it on the event bus while resumed. The
 * rarities event is forwarded to an abstract handler. sendGetRaritiesAction posts a new request
 * and returns it so a subclass can keep it. The answer reaches the handler only between onResume
 * and onPause.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetRaritiesAction;
import com.cytevo.manager.business.event.OnRaritiesEvent;

/**
 * Base for the card details tab of the advanced search.
 */
public abstract class AdvSearchCardDetailsFragmentGenerated extends FragmentBase {

    private final static String TAG = "AdvSearchCardDetailsFragmentGenerated";

    protected AdvSearchCardDetailsFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_adv_search_card_details;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked first so a repeated resume does not register the fragment a second time.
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

    public abstract void HandleOnRaritiesEvent(OnRaritiesEvent event);

    public void onEventMainThread(OnRaritiesEvent event) {
        this.HandleOnRaritiesEvent(event);
    }

    protected GetRaritiesAction sendGetRaritiesAction() {
        GetRaritiesAction getRaritiesAction = new GetRaritiesAction();
        this.busHelper.post(getRaritiesAction);
        return getRaritiesAction;
    }
}
