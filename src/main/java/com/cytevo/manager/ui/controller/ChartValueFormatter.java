package com.cytevo.manager.ui.controller;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * Labels the points of a price line with two decimals, e.g. 3.5 becomes "3.50".
 */
public class ChartValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
