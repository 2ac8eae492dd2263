// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by any registry here):
// a plain view that keeps the chart data and draws each data set as a line with its points, the
// x-axis labels, the description, and the marker of the point last touched.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * This stub extends View directly, while MPAndroidChart's charts derive from ViewGroup through its
 * Chart base class.
 */
public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private final Description description = new Description();
    /**
     * Kept only to be configured: this stub never draws the legend, whereas MPAndroidChart draws
     * one by default.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Neither y axis is drawn here, no line, grid or labels, and only the left axis minimum is
     * ever read, in bounds(); MPAndroidChart draws both y axes with labels by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;
    /**
     * Stored but never read: this stub has no pinch or double-tap zoom, whereas MPAndroidChart
     * scales on touch by default.
     */
    private boolean scaleYEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) return true;
        }
        return false;
    }

    // bounds of the data: minX, maxX, minY, maxY
    private float[] bounds() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (axisLeft.getAxisMinimum() != null) minY = Math.min(minY, axisLeft.getAxisMinimum());
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) maxY = minY + 1;
        return new float[]{minX, maxX, minY, maxY};
    }

    private float left() {
        return getPaddingLeft() + dp(8);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(8);
    }

    private float top() {
        return getPaddingTop() + dp(8);
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(20) : dp(8));
    }

    private float toPx(float x, float[] b) {
        return left() + (x - b[0]) / (b[1] - b[0]) * (right() - left());
    }

    private float toPy(float y, float[] b) {
        return bottom() - (y - b[2]) / (b[3] - b[2]) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] b = bounds();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.GRAY);
            canvas.drawLine(left(), bottom(), right(), bottom(), paint);
        }

        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = toPx(e.getX(), b), py = toPy(e.getY(), b);
                if (first) path.moveTo(px, py);
                else path.lineTo(px, py);
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            for (Entry e : set.getEntries()) {
                float px = toPx(e.getX(), b), py = toPy(e.getY(), b);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(3), paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px, py, dp(1.5f), paint);
            }
        }

        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            int count = Math.max(2, xAxis.getLabelCount());
            float step = (b[1] - b[0]) / (count - 1);
            if (xAxis.getGranularity() > 0 && step < xAxis.getGranularity()) step = xAxis.getGranularity();
            for (float x = b[0]; x <= b[1] + 0.0001f; x += step) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), toPx(x, b), bottom() + dp(14), paint);
            }
        }

        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right(), getHeight() - getPaddingBottom() - dp(2), paint);
        }

        if (marker != null && highlight != null) {
            float px = toPx(highlight.getX(), b), py = toPy(highlight.getY(), b);
            canvas.save();
            canvas.translate(px - marker.getWidth() / 2f, py - marker.getHeight());
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * A touch selects the point nearest to it; its marker is shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] b = bounds();
            Entry nearest = null;
            int nearestSet = -1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSets().size(); i++) {
                for (Entry e : data.getDataSets().get(i).getEntries()) {
                    float dx = toPx(e.getX(), b) - event.getX(), dy = toPy(e.getY(), b) - event.getY();
                    float d = dx * dx + dy * dy;
                    if (d < best) {
                        best = d;
                        nearest = e;
                        nearestSet = i;
                    }
                }
            }
            if (nearest != null) {
                highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
                if (marker != null) marker.refreshContent(nearest, highlight);
                invalidate();
            }
            return true;
        }
        return true;
    }
}
