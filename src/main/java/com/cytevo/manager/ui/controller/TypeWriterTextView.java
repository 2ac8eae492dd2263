package com.cytevo.manager.ui.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text as if typed, one character every DELAY ms, or takes it away again in reverse.
 */
public class TypeWriterTextView extends AppCompatTextView {

    private static final long DELAY = 40L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence text = "";
    private int index;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, index++));
            if (index <= text.length()) {
                handler.postDelayed(typer, DELAY);
            }
        }
    };

    private final Runnable eraser = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, index--));
            if (index >= 0) {
                handler.postDelayed(eraser, DELAY);
            }
        }
    };

    public TypeWriterTextView(Context context) {
        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Types the text from the empty string to the whole text.
     */
    public void animateText(CharSequence text) {
        this.text = text != null ? text : "";
        index = 0;
        stop();
        setText("");
        handler.postDelayed(typer, DELAY);
    }

    /**
     * Takes the text away one character at a time, from the whole text to the empty string.
     */
    public void animateTextReverse(CharSequence text) {
        this.text = text != null ? text : "";
        index = this.text.length();
        stop();
        handler.postDelayed(eraser, DELAY);
    }

    private void stop() {
        handler.removeCallbacks(typer);
        handler.removeCallbacks(eraser);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
