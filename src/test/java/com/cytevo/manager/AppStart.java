/*
 * Starts a local CytevoServer, publishes its base URL in a system property and then drives the
 * app's launch by hand. SplashActivity is set up, and the intent it started is taken from the
 * application shadow and used to set up MainActivity. Pending fragment work and queued main-looper
 * messages are run first. The decor view is then measured, laid out, printed as text and drawn to
 * a PNG. The server is stopped in the finally block whether or not any step throws.
 */
package com.cytevo.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevo.manager.helper.ServerSettings;
import com.cytevo.manager.ui.activity.MainActivity;
import com.cytevo.manager.ui.activity.SplashActivity;
import com.cytevo.server.CytevoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test (surefire runs it only when named): starts the server
 * stand-in, runs the app from SplashActivity as the host would, prints the texts of the screen it
 * reaches and writes that screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        CytevoServer server = CytevoServer.startLocal();
        // Set before any activity is built, so code that reads this property while the app starts
        // already sees the local server's URL.
        System.setProperty(ServerSettings.URL_PROPERTY, server.getBaseUrl());
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Robolectric records started activities instead of launching them, so the intent
            // SplashActivity sent is replayed here, extras included, to build MainActivity as the
            // launcher would.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Committing pending fragment transactions and idling the main looper lets fragments
            // attach and posted work finish before anything is measured or drawn.
            main.getFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();

            View root = main.getWindow().getDecorView();
            // 720 by 1280 pixels is the configured 360 by 640 dp screen at xhdpi's factor of two
            // (360 × 2 = 720, 640 × 2 = 1280), laid out exactly.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            System.out.println("Screen reached: " + main.getClass().getSimpleName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Written: target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // texts are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are printed depth-first in child order, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
