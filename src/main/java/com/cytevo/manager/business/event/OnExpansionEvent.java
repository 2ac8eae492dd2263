/*
 * Pairs one expansion with the action that requested it; both references are set in the
 * constructor and only read afterwards.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.ExpansionModel;

/**
 * One expansion. It keeps the action it answers.
 */
public class OnExpansionEvent {

    private ActionBase action;
    private ExpansionModel expansion;

    public OnExpansionEvent(ActionBase action, ExpansionModel expansion) {
        this.action = action;
        this.expansion = expansion;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns whatever the sender passed, null included.
     */
    public ExpansionModel getExpansion() {
        return expansion;
    }
}
