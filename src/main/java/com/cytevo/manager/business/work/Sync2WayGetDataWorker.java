/*
 * Runs as a WorkManager worker that pulls sync data in repeated passes until the server's
 * last-sync value stops changing. Each pass first gets fresh tokens from AppAuth and then runs on
 * its own thread. It fetches changes since the stored last-sync date, saves them through
 * CardRepository, stores the new date and schedules the next pass. A single ResolvableFuture
 * carries the work result, and completing it also disposes the auth service. Event-bus posts tell
 * listeners about progress and the end of the sync. The static cancelRequest flag is checked
 * between steps to stop the chain.
 */
package com.cytevo.manager.business.work;

import android.content.Context;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.business.event.OnSyncFinishedEvent;
import com.cytevo.manager.business.event.OnSyncInProgressEvent;
import com.cytevo.manager.business.event.OnSyncProgressUpdateEvent;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.business.repository.SyncDataRepository;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SecretHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

public class Sync2WayGetDataWorker extends ListenableWorker {
    /**
     * Shared across all instances and reset to false in each constructor, so a cancel set before a
     * new worker is built is lost; it is only checked between steps and never interrupts an API
     * call already running.
     */
    public static final AtomicBoolean cancelRequest = new AtomicBoolean(false);
    /**
     * numberofRetries is never reset, so failed saves add up across the whole run: failures one to
     * four schedule another pass, and the fifth ends the run with failure.
     */
    private static final int MAX_RETRIES_PER_CALL = 5;
    private ResolvableFuture<Result> mFuture;
    /**
     * Reset in startWork and counted per pass against the remote-config limit.
     */
    private int numberOfCalls = 0;
    private int numberofRetries = 0;
    //Auth related
    private ClientAuthentication clientAuth;
    private AuthorizationService mAuthService;
    private AuthStateManager mStateManager;
    
    public Sync2WayGetDataWorker(Context context, WorkerParameters params) {
        super(context, params);
        
        // Must run before startWork, which needs mAuthService and mStateManager.
        init();
        
        cancelRequest.set(false);
    }
    
    @Override
    public ListenableFuture<Result> startWork() {
        numberOfCalls = 0;
        // A new future for each run; later passes all resolve this one.
        mFuture = ResolvableFuture.create();
        // Runnable::run disposes the auth service on whichever thread completes the future.
        mFuture.addListener(mAuthService::dispose, Runnable::run);
        
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth,
                (accessToken, idToken, ex) -> {
                    // The first pass reads tokens from the current auth state instead of the
                    // callback arguments, but does pass through the callback's exception.
                    new Thread(() -> getSyncData(mStateManager.getCurrent().getAccessToken(), mStateManager.getCurrent().getIdToken(), ex)).start();
                });
        
        return mFuture;
    }
    
    /** A refreshed token can arrive on the main thread, so each chained pass gets its own thread. */
    private void getSyncDataOnNewThread(String accessToken, String idToken, AuthorizationException ex) {
        new Thread(() -> getSyncData(accessToken, idToken, ex)).start();
    }

    private void getSyncData(String accessToken, String idToken, AuthorizationException ex) {
        LogHelper.getInstance().debug("Sync2WayGetDataWorker", "Started getSyncData");
        
        // Counted before the check: with sync_getRetrysSuccessMAX = 3, passes one and two run and
        // the third fails at once; a value of 1 or less, including the Firebase default of 0 for a
        // missing key, fails the first pass.
        numberOfCalls++;
        if (ex != null || numberOfCalls >= (int) FirebaseRemoteConfig.getInstance().getLong("sync_getRetrysSuccessMAX")) {
            mFuture.set(Result.failure());
            
            BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
            BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
        } else {
            // Set when another pass is scheduled; it stops this pass from resolving the future or
            // posting the finish event.
            boolean chained = false;
            try {
                if (cancelRequest.get()) {
                    throw new Exception("Requested sync cancel");
                }
                
                // Sent to the server and compared with its reply later, to detect the stop
                // condition.
                String lastSyncDate = ManagerPreferencesHelper.getInstance().getLastSyncDate();
                String sessionId = PreferencesHelper.getPreferences(getApplicationContext(), "sessionId", "");
                
                SyncDataRepository syncDataRepository = new SyncDataRepository();
                //NOW get data from api
                APIResponseWrapper mData = syncDataRepository.syncGetSyncData(accessToken, ManagerPreferencesHelper.getInstance().getUserDeviceInstallation(), lastSyncDate, sessionId);
                
                if (cancelRequest.get()) {
                    throw new Exception("Requested sync cancel");
                }
                
                if (mData.getData() != null) {
                    
                    // Raw cast; if the data is not a List, the ClassCastException lands in the
                    // catch and the run fails.
                    List collectionRemoteData = (List) mData.getData();
                    
                    LogHelper.getInstance().debug("Sync2WayGetDataWorker", "Get Data count: " + collectionRemoteData.size());
                    
                    // A true result means the remote rows were saved; only then does the stored
                    // date move forward.
                    if (CardRepository.getInstance(this.getApplicationContext()).getDataToSync(collectionRemoteData, false)) {
                        //Successfully sync data
                        //Save Last Date to preferences
                        ManagerPreferencesHelper.getInstance().setLastSyncDate(mData.getLastSync());
                        BusHelper.getInstance().postSticky(new OnSyncProgressUpdateEvent(null));
                        
                        if (cancelRequest.get()) {
                            throw new Exception("Requested sync cancel");
                        }
                        
                        // The next pass starts only after a token refresh, and the callback moves
                        // it to a new thread.
                        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, this::getSyncDataOnNewThread);
                        chained = true;
                    } else {
                        //Error Downloading and Save Data to DB
                        numberofRetries++;
                        
                        if (numberofRetries < MAX_RETRIES_PER_CALL) {
                            mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, this::getSyncDataOnNewThread);
                            chained = true;
                        } else {
                            mFuture.set(Result.failure());
                        }
                    }
                } else if (!StringHelper.isNullOrEmpty(mData.getLastSync())) {
                    //No data to sync. Empty
                    LogHelper.getInstance().debug("Sync2WayGetDataWorker", "Empty Data. Last Sync Sent: " + lastSyncDate + " LastSyncReceived: " + mData.getLastSync());
                    // Stored even when no data came back, so the next fetch starts from the
                    // server's date.
                    ManagerPreferencesHelper.getInstance().setLastSyncDate(mData.getLastSync());
                    
                    // The chain ends only when the server returns the same date that was sent,
                    // compared case-insensitively; any other date triggers one more fetch from it.
                    if (!lastSyncDate.equalsIgnoreCase(mData.getLastSync())) {
                        if (cancelRequest.get()) {
                            throw new Exception("Requested sync cancel");
                        }
                        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, this::getSyncDataOnNewThread);
                        chained = true;
                    } else {
                        LogHelper.getInstance().debug("Sync2WayGetDataWorker", "Equal Last Sync. Stop condition reached");
                        BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
                        BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
                    }
                }
                
                // ResolvableFuture keeps only the first value set. A pass that has chained
                // another fetch leaves the result to the last pass of the chain.
                if (!chained) {
                    // Also reached when the response has neither data nor a last-sync date, which
                    // ends the run as success.
                    mFuture.set(Result.success());
                }
            } catch (Exception exception) {
                LogHelper.getInstance().error("Sync2WayGetDataWorker", "Failed Get Data", exception);
                // Cancellations also end here, as thrown exceptions, so a cancelled sync reports
                // failure.
                mFuture.set(Result.failure());
                // Every caught exception, including cancellations, is reported as non-fatal.
                FirebaseCrashlyticsHelper.nonFatalException(exception);
            } finally {
                // Skipped on a pass that has chained another fetch, so OnSyncFinishedEvent is
                // posted only when the chain ends.
                if (!chained) {
                    BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
                    BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
                }
                LogHelper.getInstance().debug("Sync2WayGetDataWorker", "Finished getSyncData");
            }
        }
    }
    
    private void init() {
        // Client authentication uses the secret sent in the POST body for each token refresh.
        this.clientAuth = new ClientSecretPost(SecretHelper.getSecret());
        
        final Configuration config = Configuration.getInstance(getApplicationContext());
        
        // Uses the configured connection builder; this service is disposed by the future's
        // listener once the result is set.
        this.mAuthService = new AuthorizationService(
                getApplicationContext(),
                new AppAuthConfiguration.Builder()
                        .setConnectionBuilder(config.getConnectionBuilder())
                        .build());
        this.mStateManager = AuthStateManager.getInstance(getApplicationContext());
    }
    
    @Override
    public void onStopped() {
        BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
        BusHelper.getInstance().post(new OnSyncFinishedEvent(null));
        LogHelper.getInstance().debug("Sync2WayGetDataWorker", "Stopped getSyncData");
        
        super.onStopped();
    }
}
