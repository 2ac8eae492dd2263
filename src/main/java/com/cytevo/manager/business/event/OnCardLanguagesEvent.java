/*
 * Holds the card language list and the action it answers, letting a subscriber ignore replies to
 * requests it did not make.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.CardLanguageModel;

import java.util.List;

/**
 * The card languages. It keeps the action it answers.
 */
public class OnCardLanguagesEvent {

    private ActionBase action;
    private List<CardLanguageModel> cardLanguages;

    public OnCardLanguagesEvent(ActionBase action, List<CardLanguageModel> cardLanguages) {
        this.action = action;
        this.cardLanguages = cardLanguages;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * No copy is made; callers share the constructor's list.
     */
    public List<CardLanguageModel> getCardLanguages() {
        return cardLanguages;
    }
}
