/*
 * Plain holder for an account's profile and subscription details, with no logic beyond getters and
 * setters. Until their setters run, the numeric fields hold 0 and the boolean flags hold false, so
 * a new Claim reads as having no alert slots and every feature flag off.
 */
package com.cytevo.manager.business.model;

public class Claim {
    /**
     * Count of alert slots as a plain int. Nothing in this class enforces a range.
     */
    private int alertSlots;
    private String displayName;
    private String userName;
    private String avatar;
    private String sku;
    private String billingPeriod;
    private String subscriptionName;
    /**
     * These flags are independent of one another. No setter here updates one flag based on
     * another.
     */
    private boolean priceHistoryChartsEnabled;
    private boolean usedPremiumTrial;
    private boolean unlockMovers;
    private boolean showAds;
    /**
     * Start and expire times are raw longs stored as given. This class does not check that start
     * precedes expire.
     */
    private long subscriptionStartTime, subscriptionExpireTime;

    public int getAlertSlots() {
        return alertSlots;
    }

    public void setAlertSlots(int alertSlots) {
        this.alertSlots = alertSlots;
    }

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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public boolean isPriceHistoryChartsEnabled() {
        return priceHistoryChartsEnabled;
    }

    public void setPriceHistoryChartsEnabled(boolean priceHistoryChartsEnabled) {
        this.priceHistoryChartsEnabled = priceHistoryChartsEnabled;
    }

    public boolean isUsedPremiumTrial() {
        return usedPremiumTrial;
    }

    public void setUsedPremiumTrial(boolean usedPremiumTrial) {
        this.usedPremiumTrial = usedPremiumTrial;
    }

    public boolean isUnlockMovers() {
        return unlockMovers;
    }

    public void setUnlockMovers(boolean unlockMovers) {
        this.unlockMovers = unlockMovers;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    /**
     * This setter comes before its getter, unlike the other pairs. It only assigns the value.
     */
    public void setSubscriptionStartTime(long subscriptionStartTime) {
        this.subscriptionStartTime = subscriptionStartTime;
    }

    public long getSubscriptionStartTime() {
        return subscriptionStartTime;
    }

    public void setSubscriptionExpireTime(long subscriptionExpireTime) {
        this.subscriptionExpireTime = subscriptionExpireTime;
    }

    public long getSubscriptionExpireTime() {
        return subscriptionExpireTime;
    }
}
