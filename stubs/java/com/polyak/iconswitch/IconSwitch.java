// Stand-in for IconSwitch (com.polyak:icon-switch, not served by any registry here): a plain
// two-sided switch drawn as a pill with a thumb on the checked side; a tap moves the thumb to the
// other side and tells the listener.
package com.polyak.iconswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tap or setChecked flips the side, redraws the switch and tells the listener, but only when the
 * side really changes.
 */
public class IconSwitch extends View {

    public enum Checked {
        LEFT, RIGHT;

        Checked toggle() {
            return this == LEFT ? RIGHT : LEFT;
        }
    }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;

    public IconSwitch(Context context) {
        this(context, null);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public void setChecked(Checked checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) listener.onCheckChanged(checked);
    }

    public Checked getChecked() {
        return checked;
    }

    public void toggle() {
        setChecked(checked.toggle());
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(72), widthMeasureSpec), resolveSize((int) dp(32), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a grey pill and a white thumb; the icon the library shows on each side is not
        // drawn in this stub.
        float h = getHeight(), w = getWidth();
        paint.setColor(Color.rgb(200, 200, 200));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float inset = dp(3);
        float cx = checked == Checked.LEFT ? h / 2 : w - h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - inset, paint);
    }
}
