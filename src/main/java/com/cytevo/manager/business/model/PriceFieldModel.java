package com.cytevo.manager.business.model;

/**
 * One price field a price provider offers: the provider, the index of the price and its
 * label.
 */
public class PriceFieldModel {
    private int providerId;
    private int priceIndex;
    private String labelKey;

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public int getPriceIndex() {
        return priceIndex;
    }

    public void setPriceIndex(int priceIndex) {
        this.priceIndex = priceIndex;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }
}
