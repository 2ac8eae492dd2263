// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served by any registry here):
// a plain overlay over the activity that dims the screen except around the focused view, shows
// its title and goes away on a tap. An overlay with a showOnce id is shown only the first time.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds an overlay from its Builder and adds it to the activity's decor view in show(). onDraw
 * cuts a hole around the focused view with an even-odd path, and hide() removes the overlay. The
 * queue listener is told through onSkipped or onDismiss.
 */
public class FancyShowCaseView extends FrameLayout {

    private static final String PREF_NAME = "PrefShowCaseView";
    private static final int OVERLAY_COLOR = Color.argb(187, 0, 0, 0);

    private final Activity activity;
    private final View focusView;
    private final String title;
    private final int titleStyle;
    private final int titleGravity;
    private final String showOnceId;
    private final boolean fitSystemWindows;
    private final Animation enterAnimation;
    private final Animation exitAnimation;
    private final FocusShape focusShape;
    private final int roundRectRadius;
    private final boolean autoTextPosition;
    private final double focusCircleRadiusFactor;

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focusRect = new RectF();
    private TextView titleView;
    private DismissListener queueListener;
    private boolean showing;

    private FancyShowCaseView(Builder b) {
        super(b.activity);
        activity = b.activity;
        focusView = b.focusView;
        title = b.title;
        titleStyle = b.titleStyle;
        titleGravity = b.titleGravity;
        showOnceId = b.showOnceId;
        fitSystemWindows = b.fitSystemWindows;
        enterAnimation = b.enterAnimation;
        exitAnimation = b.exitAnimation;
        focusShape = b.focusShape;
        roundRectRadius = b.roundRectRadius;
        autoTextPosition = b.autoTextPosition;
        focusCircleRadiusFactor = b.focusCircleRadiusFactor;
        setWillNotDraw(false);
        overlayPaint.setColor(OVERLAY_COLOR);
        setClickable(true);
        setOnClickListener(v -> hide());
    }

    public static boolean isShownBefore(Context context, String id) {
        return id != null && context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    public static void resetAllShowOnce(Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    void setQueueListener(DismissListener listener) {
        this.queueListener = listener;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || isShownBefore(activity, showOnceId)) {
            if (queueListener != null) queueListener.onSkipped(showOnceId);
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (fitSystemWindows) setFitsSystemWindows(true);

        titleView = new TextView(activity);
        if (titleStyle != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleView.setTextAppearance(titleStyle);
            } else {
                titleView.setTextAppearance(activity, titleStyle);
            }
        } else {
            titleView.setTextColor(Color.WHITE);
        }
        titleView.setGravity(titleGravity);
        titleView.setText(title);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (showOnceId != null) {
            activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(showOnceId, true).apply();
        }
        // Without a set enter animation the overlay just appears, where the library plays its own
        // reveal by default.
        if (enterAnimation != null) startAnimation(enterAnimation);
    }

    public void hide() {
        if (!showing) return;
        showing = false;
        if (exitAnimation != null) {
            exitAnimation.setAnimationListener(null);
            startAnimation(exitAnimation);
        }
        // The exit animation is started, but the view is removed right after without waiting for
        // it, where the library removes the view only when its exit animation ends.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (queueListener != null) queueListener.onDismiss(showOnceId);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateFocusRect();
        if (autoTextPosition && titleView != null && !focusRect.isEmpty()) {
            // the title goes into the larger space above or below the focused view
            LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            int wanted = focusRect.centerY() > getHeight() / 2f ? Gravity.TOP : Gravity.BOTTOM;
            if (lp.gravity != wanted) {
                lp.gravity = wanted;
                titleView.setLayoutParams(lp);
            }
        }
    }

    private void updateFocusRect() {
        focusRect.setEmpty();
        if (focusView == null || focusView.getWidth() == 0) return;
        int[] viewLocation = new int[2];
        int[] ownLocation = new int[2];
        focusView.getLocationInWindow(viewLocation);
        getLocationInWindow(ownLocation);
        float l = viewLocation[0] - ownLocation[0];
        float t = viewLocation[1] - ownLocation[1];
        focusRect.set(l, t, l + focusView.getWidth(), t + focusView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path overlay = new Path();
        overlay.setFillType(Path.FillType.EVEN_ODD);
        overlay.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!focusRect.isEmpty()) {
            if (focusShape == FocusShape.ROUNDED_RECTANGLE) {
                overlay.addRoundRect(focusRect, roundRectRadius, roundRectRadius, Path.Direction.CW);
            } else {
                float radius = (float) (Math.hypot(focusRect.width(), focusRect.height()) / 2 * focusCircleRadiusFactor);
                overlay.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(overlay, overlayPaint);
        super.onDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private String title;
        private int titleStyle;
        private int titleGravity = Gravity.CENTER;
        private String showOnceId;
        private boolean fitSystemWindows;
        private Animation enterAnimation;
        private Animation exitAnimation;
        private FocusShape focusShape = FocusShape.CIRCLE;
        private int roundRectRadius;
        private boolean autoTextPosition;
        private double focusCircleRadiusFactor = 1.0;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            this.focusView = view;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleStyle(int style, int titleGravity) {
            this.titleStyle = style;
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder showOnce(String id) {
            this.showOnceId = id;
            return this;
        }

        public Builder fitSystemWindows(boolean fitSystemWindows) {
            this.fitSystemWindows = fitSystemWindows;
            return this;
        }

        public Builder enterAnimation(Animation animation) {
            this.enterAnimation = animation;
            return this;
        }

        public Builder exitAnimation(Animation animation) {
            this.exitAnimation = animation;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            this.focusShape = shape;
            return this;
        }

        public Builder roundRectRadius(int radius) {
            this.roundRectRadius = radius;
            return this;
        }

        public Builder enableAutoTextPosition() {
            this.autoTextPosition = true;
            return this;
        }

        public Builder focusCircleRadiusFactor(double factor) {
            this.focusCircleRadiusFactor = factor;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
