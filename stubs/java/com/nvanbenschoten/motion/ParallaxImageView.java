// Stand-in for ParallaxImageView (com.nvanbenschoten.motion:library, not served by any registry
// here): a plain ImageView that, while its sensor listener is registered, shifts its image a little
// with the tilt of the device (accelerometer); without a sensor it stays a still image.
package com.nvanbenschoten.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ParallaxImageView extends AppCompatImageView implements SensorEventListener {

    /** Largest shift, as a share of the view size. */
    private static final float MAX_SHIFT = 0.05f;

    private SensorManager sensorManager;

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerSensorManager() {
        if (sensorManager != null) return;
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterSensorManager() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = Math.max(-1f, Math.min(1f, event.values[0] / SensorManager.GRAVITY_EARTH));
        float y = Math.max(-1f, Math.min(1f, event.values[1] / SensorManager.GRAVITY_EARTH));
        setTranslationX(-x * MAX_SHIFT * getWidth());
        setTranslationY(y * MAX_SHIFT * getHeight());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
