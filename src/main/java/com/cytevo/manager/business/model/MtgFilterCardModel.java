/*
 * Mutable holder for one advanced search hit, set field by field and read back by the result list.
 */
package com.cytevo.manager.business.model;

/**
 * One card found by the advanced search, with what the result list shows of it.
 */
public class MtgFilterCardModel {
    /**
     * layoutId is a primitive long, so an unset id reads 0 rather than null.
     */
    private long layoutId;
    private String cardName;
    private String expansion;
    private String manaCost;
    /**
     * number is kept as a String and not parsed here, so any text the source gives it is held as
     * is.
     */
    private String number;

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getExpansion() {
        return expansion;
    }

    public void setExpansion(String expansion) {
        this.expansion = expansion;
    }

    public String getManaCost() {
        return manaCost;
    }

    public void setManaCost(String manaCost) {
        this.manaCost = manaCost;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
