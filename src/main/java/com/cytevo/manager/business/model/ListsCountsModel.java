/*
 * Holds five counters for the lists dashboard as plain ints that callers set one by one and read
 * back unchanged.
 */
package com.cytevo.manager.business.model;

/**
 * Number of cards in each list of the lists dashboard, and the number of decks.
 */
public class ListsCountsModel {
    /**
     * Each count is a primitive int and so starts at 0; a count that was never set reads the same
     * as an empty list, and nothing here keeps a count from going negative.
     */
    private int folderCardsCount;
    /**
     * decksCount counts decks, not the cards in them.
     */
    private int decksCount;
    private int wishlistCardsCount;
    private int alertCardsCount;
    private int tradelistCardsCount;

    public int getFolderCardsCount() {
        return folderCardsCount;
    }

    public void setFolderCardsCount(int folderCardsCount) {
        this.folderCardsCount = folderCardsCount;
    }

    public int getDecksCount() {
        return decksCount;
    }

    public void setDecksCount(int decksCount) {
        this.decksCount = decksCount;
    }

    public int getWishlistCardsCount() {
        return wishlistCardsCount;
    }

    public void setWishlistCardsCount(int wishlistCardsCount) {
        this.wishlistCardsCount = wishlistCardsCount;
    }

    public int getAlertCardsCount() {
        return alertCardsCount;
    }

    public void setAlertCardsCount(int alertCardsCount) {
        this.alertCardsCount = alertCardsCount;
    }

    public int getTradelistCardsCount() {
        return tradelistCardsCount;
    }

    public void setTradelistCardsCount(int tradelistCardsCount) {
        this.tradelistCardsCount = tradelistCardsCount;
    }
}
