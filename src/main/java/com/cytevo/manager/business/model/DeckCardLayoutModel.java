package com.cytevo.manager.business.model;

/**
 * One card row of a deck, sideboard or extra deck, with what the deck lists show of it. type is
 * the card type the list is sectioned by.
 */
public class DeckCardLayoutModel {
    private String deckCardFriendlyId;
    private long layoutId;
    private String name;
    private String manaCost;
    private String type;
    private String extendedType;
    private int quantity;

    public String getDeckCardFriendlyId() {
        return deckCardFriendlyId;
    }

    public void setDeckCardFriendlyId(String deckCardFriendlyId) {
        this.deckCardFriendlyId = deckCardFriendlyId;
    }

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManaCost() {
        return manaCost;
    }

    public void setManaCost(String manaCost) {
        this.manaCost = manaCost;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtendedType() {
        return extendedType;
    }

    public void setExtendedType(String extendedType) {
        this.extendedType = extendedType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
