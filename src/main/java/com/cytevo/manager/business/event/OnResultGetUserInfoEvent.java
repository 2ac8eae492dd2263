/*
 * Pairs the signed-in user's profile with the action that requested it; both are set only by the
 * constructor.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.ProfileModel;

/**
 * The signed-in user's profile. It keeps the action it answers.
 */
public class OnResultGetUserInfoEvent {

    private ActionBase action;
    private ProfileModel userInfo;

    public OnResultGetUserInfoEvent(ActionBase action, ProfileModel userInfo) {
        this.action = action;
        this.userInfo = userInfo;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the profile object as passed, uncopied.
     */
    public ProfileModel getUserInfo() {
        return userInfo;
    }
}
