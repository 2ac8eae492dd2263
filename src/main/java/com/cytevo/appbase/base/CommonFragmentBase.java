package com.cytevo.appbase.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BusHelper;

/**
 * Base of the app's screens (framework fragments). The view is inflated from getMainLayoutRes
 * (0 means no layout), and setup runs once the view exists, so getView() works there. Errors
 * posted on the bus reach HandleOnErrorEvent while the fragment is registered.
 */
public abstract class CommonFragmentBase extends Fragment {

    protected BusHelper busHelper = BusHelper.getInstance();

    protected abstract int getMainLayoutRes();

    protected abstract void setup(Bundle savedInstanceState);

    public abstract void HandleOnErrorEvent(OnErrorEvent event);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = getMainLayoutRes();
        if (layoutRes == 0) return super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(savedInstanceState);
    }

    public void onEventMainThread(OnErrorEvent event) {
        HandleOnErrorEvent(event);
    }

    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }
}
