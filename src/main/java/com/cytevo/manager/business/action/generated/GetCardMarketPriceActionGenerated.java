package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetCardMarketPriceActionGenerated extends ActionBase {

    private long physicalCardId;
    private boolean isFoil;

    public GetCardMarketPriceActionGenerated(long physicalCardId, boolean isFoil) {
        setPhysicalCardId(physicalCardId);
        setIsFoil(isFoil);
    }

    public long getPhysicalCardId() {
        return physicalCardId;
    }
    public void setPhysicalCardId(long physicalCardId) {
        this.physicalCardId = physicalCardId;
    }

    public boolean getIsFoil() {
        return isFoil;
    }
    public void setIsFoil(boolean isFoil) {
        this.isFoil = isFoil;
    }
}
