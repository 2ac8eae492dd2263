/*
 * Uploads locally changed entities to the API in batches as a WorkManager ListenableWorker.
 * startWork asks AppAuth for fresh tokens, then sendSyncData runs on a new thread. Each batch
 * reads up to a Remote Config limit of entities from CardRepository, posts them under a new
 * session id and hands the server's results back to CardRepository. It then requests fresh tokens
 * again to send the next batch, stopping when nothing is left, an error occurs or the call limit
 * is hit. The static cancelRequest flag is checked after each blocking step, and bus events keep
 * the UI's sync indicator in step.
 */
package com.cytevo.manager.business.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.manager.api.wrapper.SyncEntityWrapper;
import com.cytevo.manager.business.event.OnSyncFinishedEvent;
import com.cytevo.manager.business.event.OnSyncInProgressEvent;
import com.cytevo.manager.business.event.OnSyncProgressUpdateEvent;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.business.repository.SyncDataRepository;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.SecretHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

import org.json.JSONArray;

/**
 * This Worker is responsible for sending the local changes to api
 *
 */
public class Sync2WaySendDataWorker extends ListenableWorker {

    private static final String TAG = "Sync2WaySendDataWorker";

    /**
     * Static so other code can ask a running chain of batches to stop; the constructor resets it
     * to false, so a request made before a new worker is built is cleared.
     */
    public static final AtomicBoolean cancelRequest = new AtomicBoolean(false);

    /**
     * The future handed back to WorkManager, resolved by sendSyncData. A ResolvableFuture keeps
     * only its first value, so the result set by the first batch is the one WorkManager sees.
     */
    private ResolvableFuture<Result> mFuture;
    /**
     * Counts sendSyncData runs across the chain of batches and is reset in startWork. With
     * sync_postRetrysSuccessMAX at 5, calls 1 to 4 send a batch and the fifth takes the failure
     * branch.
     */
    private int numberOfCalls = 0;
    private AuthStateManager mStateManager;
    private AuthorizationService mAuthService;
    private ClientAuthentication clientAuth;

    public Sync2WaySendDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // init must run before startWork, which uses the state manager, auth service and client
        // authentication it creates.
        init();
        cancelRequest.set(false);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        numberOfCalls = 0;
        mFuture = ResolvableFuture.create();
        // AppAuth refreshes the token first if needed, then invokes the callback. The blocking
        // network and database work is moved to its own thread, and the tokens are read back from
        // the state manager.
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, (accessToken, idToken, ex) -> {
            new Thread(() -> sendSyncData(mStateManager.getCurrent().getAccessToken(), mStateManager.getCurrent().getIdToken(), ex)).start();
        });
        return mFuture;
    }

    @WorkerThread
    private void sendSyncData(String accessToken, String idToken, AuthorizationException ex) {
        LogHelper.getInstance().debug(TAG, "Started sendSyncData");
        numberOfCalls++;

        // Remote Config returns 0 for an unset long key, so then even the first call (count 1)
        // fails the check below and no data is sent.
        int maxRetries = (int) FirebaseRemoteConfig.getInstance().getLong("sync_postRetrysSuccessMAX");

        // A token error or an exhausted call budget skips sending and goes straight to failure.
        if (ex == null && numberOfCalls < maxRetries) {
            JSONArray postData = new JSONArray();
            try {
                String sessionId = UUID.randomUUID().toString();
                // A new session id per batch is saved in preferences and sent with the post, so
                // each batch can be told apart.
                PreferencesHelper.setPreferences(getApplicationContext(), "sessionId", sessionId);
                LogHelper.getInstance().info(TAG, "send data sessionId: " + sessionId);

                long maxEntitiesSend = FirebaseRemoteConfig.getInstance().getLong("sync_entitiesToSendMAX");

                // The Remote Config batch size is cast to int and passed as the most entities to
                // read for this batch.
                List entities = CardRepository.getInstance(getApplicationContext()).sendDataToSync((int) maxEntitiesSend);
                // Cancellation is only noticed between blocking steps; throwing routes it through
                // the failure handling in the catch below.
                if (cancelRequest.get()) {
                    throw new Exception("Requested sync cancel");
                }

                LogHelper.getInstance().info(TAG, "data count to send: " + entities.size());

                postData = SyncEntityWrapper.toJsonArray(entities);

                // An empty batch means there is nothing left to send, so the else branch disposes
                // the auth service and ends the chain.
                if (postData.length() != 0) {
                    SyncDataRepository syncDataRepository = new SyncDataRepository();
                    APIResponseWrapper apiResponseWrapper = syncDataRepository.syncPostSyncData(accessToken, postData.toString(), sessionId);
                    if (cancelRequest.get()) {
                        throw new Exception("Requested sync cancel");
                    }
                    LogHelper.getInstance().info(TAG, "api response: " + apiResponseWrapper.getHttpCode() + " data: " + apiResponseWrapper.getData());
                    // The response data is cast straight to ArrayList; any exception from this or
                    // the calls above is caught below as a failed send.
                    ArrayList results = (ArrayList) apiResponseWrapper.getData();
                    CardRepository.getInstance(getApplicationContext()).getDataToSync(results, true);
                    if (cancelRequest.get()) {
                        throw new Exception("Requested sync cancel");
                    }
                    // Inform Ui to show loader again
                    BusHelper.getInstance().postSticky(new OnSyncProgressUpdateEvent(null));

                    // Recursive work until no more entities to sync
                    mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, (accessToken2, idToken2, ex2) -> {
                        // Moves the next batch off the token callback because it does blocking work.
                        new Thread(() -> sendSyncData(accessToken2, idToken2, ex2)).start();
                    });
                } else {
                    // The AuthorizationService is released only when the chain ends, because each
                    // non-empty batch reuses it to fetch tokens for the next one.
                    mAuthService.dispose();
                }

                // Reached both when a further batch has already been scheduled and when nothing
                // was left to send.
                mFuture.set(Result.success());
            } catch (Exception e) {
                LogHelper.getInstance().error(TAG, "Failed Send Data", e);
                mAuthService.dispose();
                mFuture.set(Result.failure());
                BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
                BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
                FirebaseCrashlyticsHelper.nonFatalException(e);
            } finally {
                // Runs after every batch, successful or not, so a finished event is posted even
                // when another batch follows.
                BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
                LogHelper.getInstance().debug(TAG, "Finished sendSyncData");
            }
        } else {
            // Covers a token error and the call limit; the sticky in-progress event is removed so
            // the UI stops showing the sync as running.
            mAuthService.dispose();
            mFuture.set(Result.failure());
            BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
            BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
            return;
        }
    }

    /**
     * Builds the AppAuth service with the app's connection builder, and client authentication that
     * sends the secret in the request body. The service is disposed by sendSyncData when the chain
     * ends.
     */
    private void init() {
        this.clientAuth = new ClientSecretPost(SecretHelper.getSecret());
        Configuration mConfiguration = Configuration.getInstance(getApplicationContext());
        AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                .build();
        this.mAuthService = new AuthorizationService(getApplicationContext(), appAuthConfig);
        this.mStateManager = AuthStateManager.getInstance(getApplicationContext());
    }

    /**
     * Clears the sticky in-progress event and tells the UI the sync finished; it does not set
     * cancelRequest, so a batch already in flight carries on.
     */
    @Override
    public void onStopped() {
        BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
        BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
        LogHelper.getInstance().debug(TAG, "Stopped sendSyncData");
        super.onStopped();
    }
}
