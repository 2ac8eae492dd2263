/*
 * Base class for the alert-list screen. It posts a GetCardsInAlertListAction for a language id and
 * receives OnCardsInAlertListEvent, which it forwards to the abstract handler the subclass
 * implements. The fragment is on the bus only between onResume and onPause, so events reach it
 * only during that time.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetCardsInAlertListAction;
import com.cytevo.manager.business.event.OnCardsInAlertListEvent;

public abstract class AlertListFragmentGenerated extends FragmentBase {

    private final static String TAG = "AlertListFragmentGenerated";

    protected AlertListFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_alert_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded so that repeated lifecycle calls neither register twice nor unregister a
        // fragment that is not registered.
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

    public abstract void HandleOnCardsInAlertListEvent(OnCardsInAlertListEvent event);

    public void onEventMainThread(OnCardsInAlertListEvent event) {
        this.HandleOnCardsInAlertListEvent(event);
    }

    protected GetCardsInAlertListAction sendGetCardsInAlertListAction(String languageFriendlyId) {
        GetCardsInAlertListAction getCardsInAlertListAction = new GetCardsInAlertListAction(languageFriendlyId);
        this.busHelper.post(getCardsInAlertListAction);
        return getCardsInAlertListAction;
    }
}
