/*
 * Draws a span of text as a pill: a rounded rectangle in one color with the text drawn over it in
 * another, padded by fixed pixel insets.
 */
package com.cytevo.manager.ui.controller;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private static final float PADDING_X = 8; // แนวนอน
    private static final float PADDING_Y = 4; // แนวตั้ง
    private static final int CORNER_RADIUS = 24;
    private int mBackgroundColor;
    private int mTextColor;

    public RoundedBackgroundSpan(int backgroundColor, int textColor) {
        super();
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // Works on a copy of the paint so the color changes here do not leak into the caller's
        // paint.
        Paint p = new Paint(paint);
        p.setColor(mBackgroundColor);
        float x1 = x;

        // Uses the same width formula as getSize, so the rectangle fills exactly the space
        // reported to the layout.
        float x2 = x + getTagWidth(text, start, end, p);
        // The bottom edge is top plus four PADDING_Y steps (16) plus the font height; a
        // height of 40 gives top + 56.
        float y1 = top
                + PADDING_Y
                + PADDING_Y
                + (p.descent() - p.ascent())
                + PADDING_Y
                + PADDING_Y;
        RectF rect = new RectF(x1, top, x2, y1);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, p);
        p.setColor(mTextColor);
        // The baseline sits two steps (8) plus the descent above that bottom, inset by PADDING_X.
        canvas.drawText(text, start, end, x + PADDING_X, y1 - PADDING_Y - PADDING_Y - p.descent(), p);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports only the width and leaves fm untouched, so the span does not change the line's
        // ascent or descent.
        return getTagWidth(text, start, end, paint);
    }

    private int getTagWidth(CharSequence text, int start, int end, Paint paint) {
        // Text measuring 100 px becomes 116 after both horizontal insets, then is rounded to whole
        // pixels.
        float textWidth = paint.measureText(text.subSequence(start, end).toString()) + PADDING_X + PADDING_X;
        return Math.round(textWidth);
    }
}
