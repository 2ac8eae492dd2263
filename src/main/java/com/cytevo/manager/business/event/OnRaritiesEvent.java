/*
 * Pairs the rarity list with its requesting action; neither value changes after construction.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.RarityModel;

import java.util.List;

/**
 * The card rarities. It keeps the action it answers.
 */
public class OnRaritiesEvent {

    private ActionBase action;
    private List<RarityModel> rarities;

    public OnRaritiesEvent(ActionBase action, List<RarityModel> rarities) {
        this.action = action;
        this.rarities = rarities;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the stored list reference, not a copy, and it is null if null was passed in.
     */
    public List<RarityModel> getRarities() {
        return rarities;
    }
}
