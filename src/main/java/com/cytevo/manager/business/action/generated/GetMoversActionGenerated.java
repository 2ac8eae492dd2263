/*
 * A request payload of nine filter and sort values. Four are strings: format, type, time frame and
 * sort order. Two are ints: display price and price change. One is a float: percentage change. Two
 * are boolean switches. Every value is stored exactly as given, and nothing here checks it against
 * allowed choices.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetMoversActionGenerated extends ActionBase {

    /**
     * These String fields take any text, so a misspelt choice is not caught by this class.
     */
    private String format;
    private String type;
    private String timeFrame;
    private int displayPrice;
    private String orderBy;
    private boolean myCollection;
    private int priceChange;
    /**
     * Held as a float, so a percentage such as 0.1 is stored as the nearest float value, not
     * exactly.
     */
    private float percentageChange;
    private boolean includeReservedList;

    /**
     * Two ints and two booleans sit among the nine parameters. Swapping displayPrice with
     * priceChange, or myCollection with includeReservedList, still compiles, so callers must keep
     * this order.
     */
    public GetMoversActionGenerated(String format, String type, String timeFrame, int displayPrice, String orderBy, boolean myCollection, int priceChange, float percentageChange, boolean includeReservedList) {
        setFormat(format);
        setType(type);
        setTimeFrame(timeFrame);
        setDisplayPrice(displayPrice);
        setOrderBy(orderBy);
        setMyCollection(myCollection);
        setPriceChange(priceChange);
        setPercentageChange(percentageChange);
        setIncludeReservedList(includeReservedList);
    }

    public String getFormat() {
        return format;
    }
    public void setFormat(String format) {
        this.format = format;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getTimeFrame() {
        return timeFrame;
    }
    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public int getDisplayPrice() {
        return displayPrice;
    }
    public void setDisplayPrice(int displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getOrderBy() {
        return orderBy;
    }
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The boolean getters use the get prefix, not is, so callers read getMyCollection and
     * getIncludeReservedList.
     */
    public boolean getMyCollection() {
        return myCollection;
    }
    public void setMyCollection(boolean myCollection) {
        this.myCollection = myCollection;
    }

    public int getPriceChange() {
        return priceChange;
    }
    public void setPriceChange(int priceChange) {
        this.priceChange = priceChange;
    }

    public float getPercentageChange() {
        return percentageChange;
    }
    public void setPercentageChange(float percentageChange) {
        this.percentageChange = percentageChange;
    }

    public boolean getIncludeReservedList() {
        return includeReservedList;
    }
    public void setIncludeReservedList(boolean includeReservedList) {
        this.includeReservedList = includeReservedList;
    }
}
