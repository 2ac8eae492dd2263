/*
 * Carries folder cards with an action; ListsManager posts it for a folder request and again after
 * a new folder card is stored, and in that second case the action is the NewFolderCardAction, not
 * the folder request.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.FolderCardLayoutModel;

import java.util.List;

/**
 * The cards of a folder. It keeps the action it answers.
 */
public class OnCardsInFolderEvent {

    private ActionBase action;
    private List<FolderCardLayoutModel> cardsInFolder;

    public OnCardsInFolderEvent(ActionBase action, List<FolderCardLayoutModel> cardsInFolder) {
        this.action = action;
        this.cardsInFolder = cardsInFolder;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<FolderCardLayoutModel> getCardsInFolder() {
        return cardsInFolder;
    }
}
