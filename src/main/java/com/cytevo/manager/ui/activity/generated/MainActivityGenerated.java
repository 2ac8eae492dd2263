package com.cytevo.manager.ui.activity.generated;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.FragmentHelper;

/**
 * Base for the main activity. onCreate sets the layout from getLayoutRes and calls setup before the
 * subclass body runs. It is registered on the bus only between onResume and onPause.
 */
public abstract class MainActivityGenerated extends AppCompatActivity {

    private final static String TAG = "MainActivityGenerated";

    protected BusHelper busHelper = BusHelper.getInstance();
    protected FragmentHelper fragmentHelper = FragmentHelper.getInstance();

    protected MainActivityGenerated() {}

    protected abstract int getLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        setup();
    }

    protected void setup() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.busHelper.isRegistered(this)) {
            this.busHelper.register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.busHelper.isRegistered(this)) {
            this.busHelper.unregister(this);
        }
    }

    public abstract void HandleOnErrorEvent(OnErrorEvent event);

    public void onEventMainThread(OnErrorEvent event) {
        this.HandleOnErrorEvent(event);
    }
}
