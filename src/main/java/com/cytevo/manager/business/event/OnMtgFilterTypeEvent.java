/*
 * Carries the card type filter entries and the action that asked for them, in the same
 * MtgFilterTypeModel list shape as the sub type and super type events.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.MtgFilterTypeModel;

import java.util.List;

/**
 * The card types. It keeps the action it answers.
 */
public class OnMtgFilterTypeEvent {

    private ActionBase action;
    private List<MtgFilterTypeModel> type;

    public OnMtgFilterTypeEvent(ActionBase action, List<MtgFilterTypeModel> type) {
        this.action = action;
        this.type = type;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<MtgFilterTypeModel> getType() {
        return type;
    }
}
