/*
 * Carries the sub type filter entries with their requesting action; it shares MtgFilterTypeModel
 * with the type and super type events, so only the event class tells them apart.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.MtgFilterTypeModel;

import java.util.List;

/**
 * The card sub types. It keeps the action it answers.
 */
public class OnMtgFilterSubTypeEvent {

    private ActionBase action;
    private List<MtgFilterTypeModel> subType;

    public OnMtgFilterSubTypeEvent(ActionBase action, List<MtgFilterTypeModel> subType) {
        this.action = action;
        this.subType = subType;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<MtgFilterTypeModel> getSubType() {
        return subType;
    }
}
