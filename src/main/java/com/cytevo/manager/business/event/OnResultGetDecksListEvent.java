/*
 * Carries the deck list with its action; ListsManager's HandleGetDecksAction posts it right after
 * OnDecksEvent, using the same list instance.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckLayoutModel;

import java.util.List;

/**
 * The user's decks. It keeps the action it answers.
 */
public class OnResultGetDecksListEvent {

    private ActionBase action;
    private List<DeckLayoutModel> decksList;

    public OnResultGetDecksListEvent(ActionBase action, List<DeckLayoutModel> decksList) {
        this.action = action;
        this.decksList = decksList;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Shares its list with the OnDecksEvent posted just before it.
     */
    public List<DeckLayoutModel> getDecksList() {
        return decksList;
    }
}
