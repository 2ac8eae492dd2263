package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.LayoutInfoModel;

import java.util.List;

/**
 * The layout info of one card layout. It keeps the action it answers.
 */
public class OnCardLayoutInfoEvent {

    private ActionBase action;
    private List<LayoutInfoModel> cardLayoutInfo;

    public OnCardLayoutInfoEvent(ActionBase action, List<LayoutInfoModel> cardLayoutInfo) {
        this.action = action;
        this.cardLayoutInfo = cardLayoutInfo;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<LayoutInfoModel> getCardLayoutInfo() {
        return cardLayoutInfo;
    }
}
