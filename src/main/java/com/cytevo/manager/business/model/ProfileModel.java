/*
 * Three-field holder for the profile screen; all values are Strings that stay null until their
 * setters are called.
 */
package com.cytevo.manager.business.model;

/**
 * The signed-in user's profile as the profile screen shows it.
 */
public class ProfileModel {
    private String displayName;
    private String userName;
    /**
     * avatar is stored as a plain String and is not checked or loaded here.
     */
    private String avatar;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
