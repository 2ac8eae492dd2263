package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.ExpansionModel;

import java.util.List;

/**
 * Every expansion a card was printed in. It keeps the action it answers.
 */
public class OnAllExpansionNamesForCardEvent {

    private ActionBase action;
    private List<ExpansionModel> expansionNames;

    public OnAllExpansionNamesForCardEvent(ActionBase action, List<ExpansionModel> expansionNames) {
        this.action = action;
        this.expansionNames = expansionNames;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<ExpansionModel> getExpansionNames() {
        return expansionNames;
    }
}
