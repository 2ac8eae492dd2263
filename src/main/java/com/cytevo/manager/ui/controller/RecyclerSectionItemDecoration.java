/*
 * Reserves room above each section's first row in getItemOffsets and paints headers into that room
 * in onDrawOver. One inflated header view is re-filled for every header drawn. The callback
 * decides which positions start sections, gives each position's title, and gives the count shown
 * after the title. Each drawn header is measured at the list's width and at headerOffset height,
 * then translated onto the canvas above its row.
 */
package com.cytevo.manager.ui.controller;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.manager.R;

/**
 * Draws a section header (its title and the number of copies in the section) above the first row
 * of each section of a vertical list. With sticky headers the header of the top section stays at
 * the top of the list until the next section pushes it away.
 */
public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerOffset;
    private final boolean sticky;
    private final SectionCallback sectionCallback;

    /**
     * Created on the first draw and reused afterwards; before each draw it gets new text and a new
     * measure.
     */
    private View headerView;
    private TextView header;

    public RecyclerSectionItemDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            // Only section starts get the gap; other rows keep the offsets the superclass left.
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (headerView == null) {
            // Inflating against the parent without attaching gives the header the layout params
            // that fixLayoutSize reads.
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_header, parent, false);
            header = headerView.findViewById(R.id.list_item_section_text);
            fixLayoutSize(headerView, parent);
        }

        // Starts empty, so the top visible row draws its section's header even when that section's
        // first row has scrolled away; this keeps a sticky header on screen.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;

            CharSequence title = sectionCallback.getSectionHeader(position);
            // Rows of a section already drawn are skipped unless they start a section. For
            // example, titles A, A, B with no section starts among them draw headers at the first
            // A and at B.
            if (!previousHeader.equals(title) || sectionCallback.isSection(position)) {
                // Shows the title with the section's count; for example, title "Lands" with 12
                // gives "Lands (12)".
                header.setText(title + " (" + sectionCallback.getStickyHeaderQuantity(title) + ")");
                // The header is measured again because its text just changed.
                fixLayoutSize(headerView, parent);
                drawHeader(c, child, headerView);
                previousHeader = title;
            }
        }
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        if (sticky) {
            // With a row top of -50 and a 40 px header, the sticky header stays at 0 instead of
            // -90; without sticky it is drawn at -90, above the row.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }
        headerView.draw(c);
        c.restore();
    }

    /**
     * Measures and lays out the header for the list's width and the header height given.
     */
    private void fixLayoutSize(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(headerOffset, View.MeasureSpec.EXACTLY);

        // Takes the parent's padding off the exact size and applies the header's own width and
        // height params.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidth, childHeight);
        // Placed at the origin; drawHeader moves it with the canvas translation.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface SectionCallback {

        /**
         * True for the first position of a section.
         */
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);

        int getStickyHeaderQuantity(CharSequence sectionHeader);
    }
}
