package com.cytevo.manager.ui.controller;

import android.content.Context;
import android.widget.TextView;

import com.cytevo.manager.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The marker shown over a tapped point of the price graph: the point's price in the marketplace
 * currency pattern.
 */
public class CustomMarkerView extends MarkerView {

    private final TextView tvContent;
    private final String currency;

    public CustomMarkerView(Context context, int layoutResource, String currency) {
        super(context, layoutResource);
        this.currency = currency;
        tvContent = findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(String.format(currency, e.getY()));
        super.refreshContent(e, highlight);
    }
}
