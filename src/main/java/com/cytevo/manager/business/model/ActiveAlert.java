package com.cytevo.manager.business.model;

/**
 * Counts of the alerts whose price crossed the higher or the lower threshold.
 */
public class ActiveAlert {
    private int higherThresholdCount;
    private int lowerThresholdCount;

    public int getHigherThresholdCount() {
        return higherThresholdCount;
    }

    public void setHigherThresholdCount(int higherThresholdCount) {
        this.higherThresholdCount = higherThresholdCount;
    }

    public int getLowerThresholdCount() {
        return lowerThresholdCount;
    }

    public void setLowerThresholdCount(int lowerThresholdCount) {
        this.lowerThresholdCount = lowerThresholdCount;
    }
}
