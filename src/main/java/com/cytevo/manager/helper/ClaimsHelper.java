/*
 * Builds a Claim from the JSON payloads of an access token and an ID token. Profile fields come
 * from the ID token and subscription rights from the access token. On a caught error it logs,
 * reports and returns the Claim with whatever fields were set before the failure.
 */
package com.cytevo.manager.helper;

import android.util.Base64;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.business.model.Claim;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimsHelper {

    public static final String TAG = "ClaimsHelper";

    public static Claim getClaim(String accessToken, String idToken) {

        Claim claim = new Claim();

        try {

            if (accessToken != null) {
                // The payload is the second dot-separated part of a JWT. A token with no dot
                // throws ArrayIndexOutOfBoundsException, which the catch below does not list, so
                // it reaches the caller.
                String[] split = accessToken.split("\\.");
                // A null idToken with a non-null accessToken throws NullPointerException here; it
                // is caught, and an empty Claim is returned.
                String[] idSplit = idToken.split("\\.");
                JSONObject jwtBodyAccess = new JSONObject(getJson(split[1]));
                JSONObject jwtBodyId = new JSONObject(getJson(idSplit[1]));

                // getString and getBoolean throw when a key is missing, leaving every later field
                // at its default. The opt methods instead give 0 or an empty string.
                claim.setUserName(jwtBodyId.getString("username"));
                claim.setDisplayName(jwtBodyId.getString("displayName"));
                claim.setAvatar(jwtBodyId.getString("avatar"));
                claim.setSku(jwtBodyId.getString("mtgSubscriptionType"));
                // rights
                claim.setAlertSlots(jwtBodyAccess.optInt("alertSlots"));
                claim.setSubscriptionName(jwtBodyAccess.optString("subscriptionType"));
                claim.setBillingPeriod(jwtBodyAccess.getString("billingPeriod"));
                claim.setPriceHistoryChartsEnabled(jwtBodyAccess.getBoolean("priceHistoryCharts"));
                claim.setUsedPremiumTrial(jwtBodyAccess.getBoolean("usedPremiumTrial"));
                claim.setUnlockMovers(jwtBodyAccess.getBoolean("unlockMovers"));
                claim.setShowAds(jwtBodyAccess.getBoolean("showAds"));
                claim.setSubscriptionStartTime(jwtBodyAccess.optLong("startTime"));
                claim.setSubscriptionExpireTime(jwtBodyAccess.optLong("expireTime"));
            } else {
                LogHelper.getInstance().info(TAG, "getClaim called for null accessToken");
            }
        } catch (UnsupportedEncodingException | JSONException | NullPointerException e) {
            LogHelper.getInstance().error(TAG, "Failed getClaim", e);
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }

        return claim;
    }

    private static String getJson(String strEncoded) throws UnsupportedEncodingException {
        // Decodes with the URL-safe Base64 alphabet used by JWT segments, then reads the bytes as
        // UTF-8 JSON text.
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }
}
