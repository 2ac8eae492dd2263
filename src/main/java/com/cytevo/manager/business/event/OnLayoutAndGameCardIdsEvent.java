package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckCardPairIdModel;

/**
 * The layout id and game card id of one layout info. It keeps the action it answers.
 */
public class OnLayoutAndGameCardIdsEvent {

    private ActionBase action;
    private DeckCardPairIdModel layoutAndGameCardIds;

    public OnLayoutAndGameCardIdsEvent(ActionBase action, DeckCardPairIdModel layoutAndGameCardIds) {
        this.action = action;
        this.layoutAndGameCardIds = layoutAndGameCardIds;
    }

    public ActionBase getAction() {
        return action;
    }

    public DeckCardPairIdModel getLayoutAndGameCardIds() {
        return layoutAndGameCardIds;
    }
}
