/*
 * Posts two requests built from an AdvSearchObject: one for the matching cards and one for the
 * number of results. Each action is returned to the caller after posting. The answers come back as
 * two separate event types, and each is handed to its own abstract handler. This happens only
 * while the fragment is registered on the bus, from onResume to onPause. The two send methods are
 * independent, so the count can be asked for without fetching the cards.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.GetAdvancedSearchCardsAction;
import com.cytevo.manager.business.action.GetAdvancedSearchNumberResultsAction;
import com.cytevo.manager.business.event.OnAdvancedSearchCardsEvent;
import com.cytevo.manager.business.event.OnAdvancedSearchNumberResultsEvent;
import com.cytevo.manager.business.model.AdvSearchObject;

/**
 * Base for the advanced search holder: posts the search and the result count for an AdvSearchObject.
 */
public abstract class AdvancedSearchFragmentGenerated extends FragmentBase {

    private final static String TAG = "AdvancedSearchFragmentGenerated";

    protected AdvancedSearchFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_advanced_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps a repeated resume from registering the fragment twice.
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

    public abstract void HandleOnAdvancedSearchCardsEvent(OnAdvancedSearchCardsEvent event);

    /**
     * Chosen by the bus from the event's type; it only hands the event to the subclass.
     */
    public void onEventMainThread(OnAdvancedSearchCardsEvent event) {
        this.HandleOnAdvancedSearchCardsEvent(event);
    }

    public abstract void HandleOnAdvancedSearchNumberResultsEvent(OnAdvancedSearchNumberResultsEvent event);

    public void onEventMainThread(OnAdvancedSearchNumberResultsEvent event) {
        this.HandleOnAdvancedSearchNumberResultsEvent(event);
    }

    /**
     * The search object is passed to the action as given, and the new action is returned so the
     * subclass can keep it.
     */
    protected GetAdvancedSearchCardsAction sendGetAdvancedSearchCardsAction(AdvSearchObject advancedSearchCards) {
        GetAdvancedSearchCardsAction getAdvancedSearchCardsAction = new GetAdvancedSearchCardsAction(advancedSearchCards);
        this.busHelper.post(getAdvancedSearchCardsAction);
        return getAdvancedSearchCardsAction;
    }

    /**
     * Takes the same kind of search object as the cards request, so one filter can drive both the
     * count and the list.
     */
    protected GetAdvancedSearchNumberResultsAction sendGetAdvancedSearchNumberResultsAction(AdvSearchObject advancedSearchNumberResults) {
        GetAdvancedSearchNumberResultsAction getAdvancedSearchNumberResultsAction = new GetAdvancedSearchNumberResultsAction(advancedSearchNumberResults);
        this.busHelper.post(getAdvancedSearchNumberResultsAction);
        return getAdvancedSearchNumberResultsAction;
    }
}
