/*
 * Carries trade list rows, typed as folder cards, with the requesting action; ListsManager's trade
 * list handler passes on the repository result for the action's query as it is.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.FolderCardLayoutModel;

import java.util.List;

/**
 * The folder cards on the trade list. It keeps the action it answers.
 */
public class OnCardsInTradeListEvent {

    private ActionBase action;
    private List<FolderCardLayoutModel> cardsInFolder;

    public OnCardsInTradeListEvent(ActionBase action, List<FolderCardLayoutModel> cardsInFolder) {
        this.action = action;
        this.cardsInFolder = cardsInFolder;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the list uncopied.
     */
    public List<FolderCardLayoutModel> getCardsInFolder() {
        return cardsInFolder;
    }
}
