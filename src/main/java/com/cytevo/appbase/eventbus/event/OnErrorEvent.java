package com.cytevo.appbase.eventbus.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * Failure of an action, posted by a manager's sendOnErrorEvent with the action that caused it.
 */
public class OnErrorEvent {

    private final ActionBase action;
    private final int errorId;
    private final String errorMessage;

    public OnErrorEvent(ActionBase action, int errorId, String errorMessage) {
        this.action = action;
        this.errorId = errorId;
        this.errorMessage = errorMessage;
    }

    public ActionBase getAction() {
        return action;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
