package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteTradeCardsActionGenerated;

import java.util.List;

public class DeleteTradeCardsAction extends DeleteTradeCardsActionGenerated {

    /**
     * Names the folder cards, by friendly id, to take off the trade list.
     */
    public DeleteTradeCardsAction(List<String> folderCardIds) {
        super(folderCardIds);
    }
}
