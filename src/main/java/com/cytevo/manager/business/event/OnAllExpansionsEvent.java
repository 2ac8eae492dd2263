/*
 * Carries a game's full expansion list along with the requesting action; both are fixed in the
 * constructor, since the class has no setters.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.ExpansionModel;

import java.util.List;

/**
 * Every expansion of a game. It keeps the action it answers.
 */
public class OnAllExpansionsEvent {

    private ActionBase action;
    private List<ExpansionModel> allExpansions;

    public OnAllExpansionsEvent(ActionBase action, List<ExpansionModel> allExpansions) {
        this.action = action;
        this.allExpansions = allExpansions;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Hands back the same list reference the constructor received.
     */
    public List<ExpansionModel> getAllExpansions() {
        return allExpansions;
    }
}
