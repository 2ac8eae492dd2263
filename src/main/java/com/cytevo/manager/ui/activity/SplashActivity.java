package com.cytevo.manager.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.manager.business.BusinessLayer;

/**
 * The launcher. Starts the business layer, then opens MainActivity with the "alert" and
 * "cardDetail" extras it was given (a push message or a deep link) and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    private static final String EXTRA_ALERT = "alert";
    private static final String EXTRA_CARD_DETAIL = "cardDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusinessLayer.start(getApplicationContext());

        Intent mainIntent = new Intent(this, MainActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get(EXTRA_ALERT) != null) {
                mainIntent.putExtra(EXTRA_ALERT, extras.get(EXTRA_ALERT).toString());
            }
            if (extras.get(EXTRA_CARD_DETAIL) != null) {
                mainIntent.putExtra(EXTRA_CARD_DETAIL, extras.get(EXTRA_CARD_DETAIL).toString());
            }
        }
        startActivity(mainIntent);
        finish();
    }
}
