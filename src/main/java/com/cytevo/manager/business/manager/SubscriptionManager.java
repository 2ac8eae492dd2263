/*
 * Runs the store subscription flow. setup builds one billing client on the application context and
 * starts its connection. performSubscription looks up the chosen subscription and opens the
 * purchase screen. checkSubscriptionPurchase re-reads existing subscriptions. Purchase results
 * arrive in onPurchasesUpdated, which passes bought purchases to recordPurchase and tells the one
 * registered listener of confirm, pending, cancel or error. Until setup has been called, the other
 * calls do nothing; while the client is not ready, they restart the connection and then either
 * report an error or return silently.
 */
package com.cytevo.manager.business.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.listener.SusbcriptionResponseListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Premium subscriptions through the store's billing library. A completed purchase is only
 * recorded with the server (CardsManager.sendSubsContent); the plan itself always comes from the
 * account's claims, so nothing here grants premium. Where the store's billing service is missing
 * the client never becomes ready and every purchase answers with an error.
 */
public class SubscriptionManager implements PurchasesUpdatedListener {
    private static final String TAG = "SubscriptionManager";
    /**
     * getSubsDetailsParams queries these two ids, but performSubscription accepts any id it is
     * given.
     */
    public static final String SKU_MONTHLY = "mtg.sub.premium.monthly";
    public static final String SKU_YEARLY = "mtg.sub.premium.yearly";

    private static SubscriptionManager instance;

    private BillingClient billingClient;
    /**
     * Only one listener is held; setting a new one replaces the one set before.
     */
    private SusbcriptionResponseListener susbcriptionResponseListener;

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    private SubscriptionManager() {
    }

    /**
     * Builds the billing client and connects it to the store's billing service.
     */
    public void setup(Context context) {
        // The client is built once and kept, so later setup calls only reconnect; it holds the
        // application context, not the caller's.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        connect();
    }

    private void connect() {
        // Returning while ready or connecting avoids starting a second connection while one is
        // already in progress.
        if (billingClient.isReady() || billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTING) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The result is only logged, with no retry and no listener call, so a failed setup
                // shows only as isReady being false on a later call.
                LogHelper.getInstance().debug(TAG, "billing setup: " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is not retried here; the next performSubscription or
                // checkSubscriptionPurchase call runs connect again.
                LogHelper.getInstance().debug(TAG, "billing service disconnected");
            }
        });
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * The builder is returned unbuilt, so callers can change it before calling build.
     */
    public SkuDetailsParams.Builder getSubsDetailsParams() {
        return SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(SKU_MONTHLY, SKU_YEARLY))
                .setType(BillingClient.SkuType.SUBS);
    }

    public void setSusbcriptionResponseListener(SusbcriptionResponseListener susbcriptionResponseListener) {
        this.susbcriptionResponseListener = susbcriptionResponseListener;
    }

    /**
     * Opens the store's purchase flow for the subscription. Without a ready billing service the
     * listener is told of the error.
     */
    public void performSubscription(String skuId, Activity activity) {
        // A call made while not ready still fails at once, because connect only starts connecting;
        // the user has to ask again once the client is ready.
        if (billingClient == null || !billingClient.isReady()) {
            if (billingClient != null) connect();
            notifyError();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(skuId))
                .setType(BillingClient.SkuType.SUBS)
                .build();
        // The id is looked up first because launching the billing flow needs its SkuDetails.
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null || skuDetailsList.isEmpty()) {
                notifyError();
                return;
            }
            // Only the first result is used, since the query asked for a single id.
            SkuDetails skuDetails = skuDetailsList.get(0);
            BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
            // OK here only means the purchase screen opened; the purchase outcome arrives later in
            // onPurchasesUpdated.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                notifyError();
            }
        });
    }

    /**
     * Restores: every subscription the store reports as bought is recorded with the server again.
     */
    public void checkSubscriptionPurchase() {
        // Unlike performSubscription, a call made while not ready reports nothing to the listener.
        if (billingClient == null || !billingClient.isReady()) {
            if (billingClient != null) connect();
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            // Pending subscriptions are skipped; they are recorded only once the
                            // store reports them as bought.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                recordPurchase(purchase);
                            }
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // An OK code with a null list does not match here and falls through to the error branch.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    recordPurchase(purchase);
                    // The listener is called once for each bought purchase in the list.
                    if (susbcriptionResponseListener != null) susbcriptionResponseListener.onPaymentConfirm();
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    if (susbcriptionResponseListener != null) susbcriptionResponseListener.onPaymentPending();
                }
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (susbcriptionResponseListener != null) susbcriptionResponseListener.onUserCanceled();
        } else {
            notifyError();
        }
    }

    private void recordPurchase(Purchase purchase) {
        // The acknowledgement result is only logged, and the server record below is sent whether
        // or not it succeeded.
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    result -> LogHelper.getInstance().debug(TAG, "acknowledge: " + result.getResponseCode()));
        }
        // One server record is sent for each product id in the purchase; a restore sends the same
        // purchase again.
        for (String sku : purchase.getSkus()) {
            CardsManager.getInstance().sendSubsContent(purchase, sku);
        }
    }

    /**
     * On the main thread, later: a screen sets its listener (and shows its progress) after asking.
     */
    private void notifyError() {
        // Posting to the main looper makes onError run on the UI thread, even when the caller is a
        // billing callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (susbcriptionResponseListener != null) {
                susbcriptionResponseListener.onError();
            }
        });
    }
}
