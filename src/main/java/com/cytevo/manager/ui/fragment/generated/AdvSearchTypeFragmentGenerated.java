/*
 * Gives the types tab its layout and registers it on the event bus between onResume and onPause.
 * Three request methods post a type, supertype or subtype filter action, taking no arguments, and
 * return it. Each answer comes back as its own event type. A matching onEventMainThread overload
 * forwards each one to an abstract handler. Nothing here waits for one request before sending
 * another, so each handler has to work on its own.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetMtgFilterSubTypeAction;
import com.cytevo.manager.business.action.GetMtgFilterSuperTypeAction;
import com.cytevo.manager.business.action.GetMtgFilterTypeAction;
import com.cytevo.manager.business.event.OnMtgFilterSubTypeEvent;
import com.cytevo.manager.business.event.OnMtgFilterSuperTypeEvent;
import com.cytevo.manager.business.event.OnMtgFilterTypeEvent;

/**
 * Base for the types tab of the advanced search.
 */
public abstract class AdvSearchTypeFragmentGenerated extends FragmentBase {

    private final static String TAG = "AdvSearchTypeFragmentGenerated";

    protected AdvSearchTypeFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_adv_search_type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping registration when already registered avoids a second subscription after
        // repeated resumes.
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so none of the three handlers is subscribed while the fragment is
        // paused.
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnMtgFilterTypeEvent(OnMtgFilterTypeEvent event);

    /**
     * The three overloads differ only in parameter type, which is how the bus tells them apart.
     */
    public void onEventMainThread(OnMtgFilterTypeEvent event) {
        this.HandleOnMtgFilterTypeEvent(event);
    }

    public abstract void HandleOnMtgFilterSuperTypeEvent(OnMtgFilterSuperTypeEvent event);

    public void onEventMainThread(OnMtgFilterSuperTypeEvent event) {
        this.HandleOnMtgFilterSuperTypeEvent(event);
    }

    public abstract void HandleOnMtgFilterSubTypeEvent(OnMtgFilterSubTypeEvent event);

    public void onEventMainThread(OnMtgFilterSubTypeEvent event) {
        this.HandleOnMtgFilterSubTypeEvent(event);
    }

    /**
     * A new action on every call; returning it lets the subclass keep the request it sent.
     */
    protected GetMtgFilterTypeAction sendGetMtgFilterTypeAction() {
        GetMtgFilterTypeAction getMtgFilterTypeAction = new GetMtgFilterTypeAction();
        this.busHelper.post(getMtgFilterTypeAction);
        return getMtgFilterTypeAction;
    }

    protected GetMtgFilterSuperTypeAction sendGetMtgFilterSuperTypeAction() {
        GetMtgFilterSuperTypeAction getMtgFilterSuperTypeAction = new GetMtgFilterSuperTypeAction();
        this.busHelper.post(getMtgFilterSuperTypeAction);
        return getMtgFilterSuperTypeAction;
    }

    protected GetMtgFilterSubTypeAction sendGetMtgFilterSubTypeAction() {
        GetMtgFilterSubTypeAction getMtgFilterSubTypeAction = new GetMtgFilterSubTypeAction();
        this.busHelper.post(getMtgFilterSubTypeAction);
        return getMtgFilterSubTypeAction;
    }
}
