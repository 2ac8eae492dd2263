package com.cytevo.manager.ui.controller;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels a price axis with the marketplace currency pattern, e.g. "%.2f €" turns 3.5 into "3.50 €".
 */
public class AxisValueFormatter extends ValueFormatter {

    private final String currency;

    public AxisValueFormatter(String currency) {
        this.currency = currency;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(currency, value);
    }
}
