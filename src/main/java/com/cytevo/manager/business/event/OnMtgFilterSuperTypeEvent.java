/*
 * Carries the super type filter entries with the requesting action; subscribers tell it from the
 * sub type and type events by class, since all three hold MtgFilterTypeModel lists.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.MtgFilterTypeModel;

import java.util.List;

/**
 * The card super types. It keeps the action it answers.
 */
public class OnMtgFilterSuperTypeEvent {

    private ActionBase action;
    private List<MtgFilterTypeModel> superType;

    public OnMtgFilterSuperTypeEvent(ActionBase action, List<MtgFilterTypeModel> superType) {
        this.action = action;
        this.superType = superType;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<MtgFilterTypeModel> getSuperType() {
        return superType;
    }
}
