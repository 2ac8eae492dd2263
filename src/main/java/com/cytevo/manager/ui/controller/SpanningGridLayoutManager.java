/*
 * Sets every child's height to an equal share of the list's inner height by rewriting the height
 * on each layout params object the grid creates. Params with any other height are rejected, so the
 * RecyclerView regenerates them with the row height.
 */
package com.cytevo.manager.ui.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical grid whose rows share the list's height, so the items fill the list; e.g. six items
 * in two columns give three rows of a third of the height each.
 */
public class SpanningGridLayoutManager extends GridLayoutManager {

    public SpanningGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return spanLayoutSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return spanLayoutSize(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return spanLayoutSize(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int rowHeight = getRowHeight();
        // A mismatch returns false, and RecyclerView then rebuilds the params through
        // generateLayoutParams, which sets the row height.
        return super.checkLayoutParams(lp) && (rowHeight <= 0 || lp.height == rowHeight);
    }

    private RecyclerView.LayoutParams spanLayoutSize(RecyclerView.LayoutParams layoutParams) {
        int rowHeight = getRowHeight();
        // Zero means there is nothing to size yet, such as no items or no measured height; the
        // params then keep the height they were given.
        if (rowHeight > 0) {
            layoutParams.height = rowHeight;
        }
        return layoutParams;
    }

    private int getRowHeight() {
        // Rounds up: 7 items in 3 columns give 3 rows, so a 900 px list with no padding gives 300
        // px rows.
        int rows = (getItemCount() + getSpanCount() - 1) / getSpanCount();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return rows > 0 && height > 0 ? height / rows : 0;
    }
}
