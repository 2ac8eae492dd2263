package com.cytevo.manager.business.model;

/**
 * The glyph of an expansion symbol in the symbol font, with its rarity color and border
 * color as color ints.
 */
public class ExpansionIconModel {
    private String iconCode;
    private int rarityColor;
    private int borderColor;

    public String getIconCode() {
        return iconCode;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public int getRarityColor() {
        return rarityColor;
    }

    public void setRarityColor(int rarityColor) {
        this.rarityColor = rarityColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
}
