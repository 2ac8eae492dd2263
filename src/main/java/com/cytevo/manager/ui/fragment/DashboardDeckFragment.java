/*
 * Fills the DashboardListFragment hooks for decks: its layout, the holder for
 * DashboardDeckWrapper, and a request that posts GetDecksAction. The matching OnDecksEvent becomes
 * one wrapper per deck, which is passed to showItems.
 */
package com.cytevo.manager.ui.fragment;

import com.cytevo.manager.R;
import com.cytevo.manager.business.action.GetDecksAction;
import com.cytevo.manager.business.event.OnDecksEvent;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.ui.adapter.viewholder.DashboardDeckViewHolder;
import com.cytevo.manager.ui.adapter.wrapper.DashboardDeckWrapper;
import com.cytevo.recycler.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The decks page of the lists dashboard: one tile per deck, opening the deck.
 */
public class DashboardDeckFragment extends DashboardListFragment {

    public static final String TAG = "DashboardDeckFragment";

    /**
     * The latest request posted; answers are matched against it by identity.
     */
    private GetDecksAction getDecksAction;

    public static DashboardDeckFragment newInstance() {
        return new DashboardDeckFragment();
    }

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_dashboard_deck;
    }

    @Override
    protected void registerViewHolder(ViewHolderFactory factory) {
        factory.registerViewHolderBuilder(DashboardDeckWrapper.TYPE, DashboardDeckViewHolder::new);
    }

    @Override
    protected void requestItems() {
        // A new action object each time, so an answer to an earlier request no longer matches and
        // is dropped.
        getDecksAction = new GetDecksAction();
        this.busHelper.post(getDecksAction);
    }

    public void onEventMainThread(OnDecksEvent event) {
        this.HandleOnDecksEvent(event);
    }

    public void HandleOnDecksEvent(OnDecksEvent event) {
        // Other screens ask for the same list; only the answer to this page's request is shown.
        if (event.getAction() != getDecksAction) {
            return;
        }
        // The wrappers keep the order of the event's deck list.
        List<DashboardDeckWrapper> wrappers = new ArrayList<>();
        for (DeckLayoutModel item : event.getDecks()) {
            wrappers.add(new DashboardDeckWrapper(item));
        }
        showItems(wrappers);
    }
}
