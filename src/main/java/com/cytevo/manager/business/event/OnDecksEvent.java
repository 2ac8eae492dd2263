/*
 * Carries the deck list with the action that caused it, which ListsManager sets to a get, new,
 * edit or delete deck action; the same list instance also goes out in OnResultGetDecksListEvent.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckLayoutModel;

import java.util.List;

/**
 * The user's decks. It keeps the action it answers.
 */
public class OnDecksEvent {

    private ActionBase action;
    private List<DeckLayoutModel> decks;

    public OnDecksEvent(ActionBase action, List<DeckLayoutModel> decks) {
        this.action = action;
        this.decks = decks;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<DeckLayoutModel> getDecks() {
        return decks;
    }
}
