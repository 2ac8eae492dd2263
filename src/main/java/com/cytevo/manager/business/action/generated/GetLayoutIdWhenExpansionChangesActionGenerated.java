/*
 * A request payload with four values for a concrete action subclass to extend. Each value has a
 * public getter and setter, so it can still change after the constructor has run.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetLayoutIdWhenExpansionChangesActionGenerated extends ActionBase {

    private long layoutInfoId;
    private long expansionId;
    /**
     * Only this field holds text; it is never parsed here, so the text passes through unchanged to
     * whoever reads getNumberStr.
     */
    private String numberStr;
    private int rarityId;

    /**
     * The setters are public and not final, so a subclass that overrides one has its override run
     * from this constructor before the subclass's own fields are initialised.
     */
    public GetLayoutIdWhenExpansionChangesActionGenerated(long layoutInfoId, long expansionId, String numberStr, int rarityId) {
        setLayoutInfoId(layoutInfoId);
        setExpansionId(expansionId);
        setNumberStr(numberStr);
        setRarityId(rarityId);
    }

    public long getLayoutInfoId() {
        return layoutInfoId;
    }
    public void setLayoutInfoId(long layoutInfoId) {
        this.layoutInfoId = layoutInfoId;
    }

    public long getExpansionId() {
        return expansionId;
    }
    public void setExpansionId(long expansionId) {
        this.expansionId = expansionId;
    }

    public String getNumberStr() {
        return numberStr;
    }
    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }

    public int getRarityId() {
        return rarityId;
    }
    public void setRarityId(int rarityId) {
        this.rarityId = rarityId;
    }
}
