// Stand-in for ToggleSwitch (belka.us.androidtoggleswitch, not served by any registry here): a
// plain row of buttons of which one is checked; a tap checks it and tells the listener. Its labels
// come from android:entries (a string array); without them the two positions read "OR" and "AND".
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToggleSwitch extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private final List<TextView> buttons = new ArrayList<>();
    private int checkedPosition = -1;
    private OnToggleSwitchChangeListener listener;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        List<String> labels = new ArrayList<>(Arrays.asList("OR", "AND"));
        if (attrs != null) {
            int entries = attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
            if (entries != 0) {
                labels = Arrays.asList(context.getResources().getStringArray(entries));
            }
        }
        setLabels(labels);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        buttons.clear();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView button = new TextView(getContext());
            button.setText(labels.get(i));
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(v -> setCheckedTogglePosition(position, true));
            buttons.add(button);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        checkedPosition = -1;
        setCheckedTogglePosition(0, false);
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    public void setCheckedTogglePosition(int position) {
        setCheckedTogglePosition(position, false);
    }

    private void setCheckedTogglePosition(int position, boolean fromUser) {
        if (position < 0 || position >= buttons.size() || position == checkedPosition) return;
        int previous = checkedPosition;
        checkedPosition = position;
        for (int i = 0; i < buttons.size(); i++) {
            boolean on = i == position;
            buttons.get(i).setBackgroundColor(on ? Color.rgb(80, 80, 80) : Color.rgb(220, 220, 220));
            buttons.get(i).setTextColor(on ? Color.WHITE : Color.DKGRAY);
        }
        if (fromUser && listener != null) {
            if (previous >= 0) listener.onToggleSwitchChangeListener(previous, false);
            listener.onToggleSwitchChangeListener(position, true);
        }
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }
}
