/*
 * Gives the expansions tab its layout and keeps the fragment registered on the event bus from
 * onResume to onPause. The all-expansions event is passed to an abstract handler.
 * sendGetAllExpansionsAction posts a request for one game id and returns it.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetAllExpansionsAction;
import com.cytevo.manager.business.event.OnAllExpansionsEvent;

/**
 * Base for the expansions tab of the advanced search.
 */
public abstract class AdvSearchCardExpansionFragmentGenerated extends FragmentBase {

    private final static String TAG = "AdvSearchCardExpansionFragmentGenerated";

    protected AdvSearchCardExpansionFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_adv_search_card_expansion;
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
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnAllExpansionsEvent(OnAllExpansionsEvent event);

    /**
     * The bus chooses this method by the event's type; it only forwards to the subclass handler.
     */
    public void onEventMainThread(OnAllExpansionsEvent event) {
        this.HandleOnAllExpansionsEvent(event);
    }

    /**
     * The game id goes into the action unchanged, and a new action is built on each call.
     */
    protected GetAllExpansionsAction sendGetAllExpansionsAction(int gameId) {
        GetAllExpansionsAction getAllExpansionsAction = new GetAllExpansionsAction(gameId);
        this.busHelper.post(getAllExpansionsAction);
        return getAllExpansionsAction;
    }
}
