package com.cytevo.manager.ui.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose glyphs get an outline in the shadow layer's colour, as wide as the shadow
 * radius. The expansion icons use it so a glyph keeps its border colour around the rarity colour.
 */
public class OutlineTextView extends AppCompatTextView {

    private int outlineColor = 0;
    private float outlineWidth = 0f;
    private boolean drawingOutline = false;

    public OutlineTextView(Context context) {
        super(context);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        outlineColor = color;
        outlineWidth = radius;
        super.setShadowLayer(radius, dx, dy, color);
    }

    @Override
    public void invalidate() {
        // Changing the colour for the outline pass would otherwise ask for another draw.
        if (drawingOutline) return;
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineWidth > 0 && outlineColor != 0) {
            drawingOutline = true;
            ColorStateList textColors = getTextColors();
            TextPaint paint = getPaint();

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(outlineWidth);
            setTextColor(outlineColor);
            super.onDraw(canvas);

            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingOutline = false;
        }
        super.onDraw(canvas);
    }
}
