package com.cytevo.manager.business.model;

/**
 * One symbol of the mana or energy font: its glyph text and up to two colors as "#RRGGBB"
 * strings. secondColor stays null when only one color is given.
 */
public class ManaIconModel {
    private String text;
    private String firstColor;
    private String secondColor;

    public ManaIconModel(String text, String firstColor) {
        this.text = text;
        this.firstColor = firstColor;
    }

    public ManaIconModel(String text, String firstColor, String secondColor) {
        this.text = text;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    public String getText() {
        return text;
    }

    public String getFirstColor() {
        return firstColor;
    }

    public String getSecondColor() {
        return secondColor;
    }
}
