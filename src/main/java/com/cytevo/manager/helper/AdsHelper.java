package com.cytevo.manager.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;

/**
 * The ads slot above the lists. No ad network is linked: the slot shows one placeholder ad, whose
 * link leads to the server stand-in. Ads show unless the signed-in user's claims turn them off.
 */
public class AdsHelper {

    private static final String TAG = "AdsHelper";
    private static final String AD_PATH = "ads/placeholder";

    private static AdsHelper instance;

    public static synchronized AdsHelper getInstance() {
        if (instance == null) {
            instance = new AdsHelper();
        }
        return instance;
    }

    private AdsHelper() {
    }

    public boolean showAds() {
        return ManagerPreferencesHelper.getInstance().getShowAds();
    }

    public void setAdImage(Activity activity, ImageView adImage) {
        if (adImage == null) {
            return;
        }
        adImage.setImageResource(R.drawable.ad_placeholder);
        adImage.setContentDescription("Ad");
    }

    /**
     * Opens the link of the ad shown.
     */
    public void adClick(Activity activity) {
        if (activity == null) {
            return;
        }
        String link = ServerSettings.getServerUrl() + AD_PATH;
        LogHelper.getInstance().info(TAG, "Ad clicked: " + link);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }
}
