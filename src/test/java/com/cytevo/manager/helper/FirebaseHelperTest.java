package com.cytevo.manager.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytevo.manager.Constants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelperTest {

    @Test
    public void remoteConfigAnswersTheLocalDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseHelper.initialize(context);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String server = ServerSettings.getServerUrl();
        assertTrue(server.startsWith("http://127.0.0.1:"));
        assertEquals(server + "images/supersmall/", remoteConfig.getString(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY));
        assertEquals(server + "pricehistory/", remoteConfig.getString(Constants.REMOTE_CONFIG_PRICE_HISTORY_KEY));
        assertTrue(remoteConfig.getBoolean("alert_list_status"));
        assertEquals(10L, remoteConfig.getLong("sync_getRetrysSuccessMAX"));
    }
}
