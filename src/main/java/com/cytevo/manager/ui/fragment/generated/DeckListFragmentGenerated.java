/*
 * Base class for the deck list screen. It posts actions to load, create, delete, reorder and
 * export decks, and receives the deck list and the export result as events forwarded to abstract
 * handlers. Bus registration lasts from onResume to onPause and is guarded by isRegistered, so it
 * happens at most once.
 */
package com.cytevo.manager.ui.fragment.generated;

import com.cytevo.manager.R;
import com.cytevo.manager.api.model.DeckModel;
import com.cytevo.manager.base.FragmentBase;
import com.cytevo.manager.business.action.DeleteDeckAction;
import com.cytevo.manager.business.action.GetDeckExportAction;
import com.cytevo.manager.business.action.GetDecksAction;
import com.cytevo.manager.business.action.NewDeckAction;
import com.cytevo.manager.business.action.UpdateDeckOrderAction;
import com.cytevo.manager.business.event.OnDeckExportEvent;
import com.cytevo.manager.business.event.OnDecksEvent;
import com.cytevo.manager.business.model.DeckLayoutModel;

import java.util.List;

public abstract class DeckListFragmentGenerated extends FragmentBase {

    private final static String TAG = "DeckListFragmentGenerated";

    protected DeckListFragmentGenerated() {}

    @Override
    protected int getMainLayoutRes() {
        return R.layout.fragment_deck_list;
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

    public abstract void HandleOnDecksEvent(OnDecksEvent event);

    public abstract void HandleOnDeckExportEvent(OnDeckExportEvent event);

    /**
     * Only two result events are handled here; delete, create and reorder have no event of their
     * own in this class.
     */
    public void onEventMainThread(OnDecksEvent event) {
        this.HandleOnDecksEvent(event);
    }

    public void onEventMainThread(OnDeckExportEvent event) {
        this.HandleOnDeckExportEvent(event);
    }

    protected GetDecksAction sendGetDecksAction() {
        GetDecksAction getDecksAction = new GetDecksAction();
        this.busHelper.post(getDecksAction);
        return getDecksAction;
    }

    /**
     * Delete and export address a deck by its friendly id string, while creation takes a full
     * DeckModel.
     */
    protected DeleteDeckAction sendDeleteDeckAction(String deckFriendlyId) {
        DeleteDeckAction deleteDeckAction = new DeleteDeckAction(deckFriendlyId);
        this.busHelper.post(deleteDeckAction);
        return deleteDeckAction;
    }

    protected NewDeckAction sendNewDeckAction(DeckModel model) {
        NewDeckAction newDeckAction = new NewDeckAction(model);
        this.busHelper.post(newDeckAction);
        return newDeckAction;
    }

    /**
     * Sends the whole current list, the moved deck and its target index together in one action;
     * newPosition is not range-checked here.
     */
    protected UpdateDeckOrderAction sendUpdateDeckOrderAction(List<DeckLayoutModel> decks, DeckLayoutModel deck, int newPosition) {
        UpdateDeckOrderAction updateDeckOrderAction = new UpdateDeckOrderAction(decks, deck, newPosition);
        this.busHelper.post(updateDeckOrderAction);
        return updateDeckOrderAction;
    }

    protected GetDeckExportAction sendGetDeckExportAction(String deckFriendlyId) {
        GetDeckExportAction getDeckExportAction = new GetDeckExportAction(deckFriendlyId);
        this.busHelper.post(getDeckExportAction);
        return getDeckExportAction;
    }
}
