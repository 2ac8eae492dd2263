/*
 * Starts, cancels and restarts a two-step background sync run by WorkManager: a send-data worker
 * that needs a network connection, followed by a get-data worker. A sticky OnSyncInProgressEvent
 * on the bus is posted when work is enqueued and is the only thing isSyncRunning checks, so it
 * reports true until something removes that event. cancelSyncIfRunning raises the workers' cancel
 * flags, waits briefly and records that sync was stopped; restartSyncIfCancelled starts a fresh
 * run only in that case.
 */
package com.cytevo.manager.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.business.event.OnSyncInProgressEvent;
import com.cytevo.manager.business.work.Sync2WayGetDataWorker;
import com.cytevo.manager.business.work.Sync2WaySendDataWorker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Sync2WayHelper {
    /**
     * Start time of the latest eligible run in epoch milliseconds, also saved to preferences as a
     * formatted date.
     */
    private static long lastTimeSync2WayRan;
    private static boolean syncWasStopped = false;

    public static boolean isSyncRunning() {
        return BusHelper.getInstance().getSticky(OnSyncInProgressEvent.class) != null;
    }

    public static void restartSyncIfCancelled(Context context) {
        if (syncWasStopped) {
            // startSync2Way returns true only when work was enqueued, so the flag clears only on
            // success; an ineligible restart, e.g. while offline, leaves it set for the next try.
            syncWasStopped = !startSync2Way(context);
        }
    }

    /**
     * Sets both workers' cancel flags, then polls up to 10 times at 100 ms, about one second at
     * most, for the sticky event to disappear; syncWasStopped is set whether or not sync stopped
     * within that time.
     */
    public static void cancelSyncIfRunning() {
        if (isSyncRunning()) {
            Sync2WaySendDataWorker.cancelRequest.set(true);
            Sync2WayGetDataWorker.cancelRequest.set(true);
            // wait 1 sec for sync to stop
            for (int i = 0; i < 10; i++) {
                if (isSyncRunning()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            syncWasStopped = true;
        }
    }

    private static boolean sync2WayEligibleToRun(Context context) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // All four must hold: the remote-config flag sync2way_online, a logged-in user, a
        // non-empty profile username and an active network.
        return (remoteConfig.getBoolean("sync2way_online") && AppAuthHelper.getInstance().isLoggedIn() && !StringHelper.isNullOrEmpty(ManagerPreferencesHelper.getInstance().getProfileUsername()) && isConnected(context));
    }

    /**
     * Checks the network connection
     */
    private static boolean isConnected(Context context) {
        try {
            ConnectivityManager conn_manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active_network_info = conn_manager.getActiveNetworkInfo();

            // With no active network getActiveNetworkInfo returns null, and the resulting
            // NullPointerException is caught below and read as offline.
            return active_network_info.isConnected();
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static boolean startSync2Way(Context context) {
        try {
            LogHelper.getInstance().debug("Sync2WayHelper", "Start 2Way Sync");
            if (sync2WayEligibleToRun(context)) {
                LogHelper.getInstance().debug("Sync2WayHelper", "2Way Sync Eligible to run");
                // Recorded before enqueueing, so the stored date marks when the run was requested,
                // not when it finished.
                lastTimeSync2WayRan = System.currentTimeMillis();
                ListlastsyncDate(lastTimeSync2WayRan);
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();


                // Only the send step carries the CONNECTED constraint; the get step has none of
                // its own but is chained after the send step, so WorkManager starts it only once
                // that step succeeds.
                OneTimeWorkRequest sync2WaySendDataWork = new OneTimeWorkRequest.Builder(Sync2WaySendDataWorker.class)
                        .setConstraints(constraints)
                        .build();


                OneTimeWorkRequest sync2WayGetDataWork = new OneTimeWorkRequest.Builder(Sync2WayGetDataWorker.class)
                        .build();

                // Posted before enqueueing so isSyncRunning reports true at once.
                BusHelper.getInstance().postSticky(new OnSyncInProgressEvent(null));
                WorkManager.getInstance(context).beginWith(sync2WaySendDataWork)
                        .then(sync2WayGetDataWork)
                        .enqueue();

                return true;

            } else {
                LogHelper.getInstance().debug("Sync2WayHelper", "startSync2Way not eligible to run");
                return false;
            }
        } catch (Exception e) {
            LogHelper.getInstance().error("Sync2WayHelper", "2Way Sync Error", e);
            FirebaseCrashlyticsHelper.nonFatalException(e);
            // The exception is logged and reported, then rethrown to the caller; the finally block
            // logs in every case.
            throw e;
        } finally {
            LogHelper.getInstance().debug("Sync2WayHelper", "Finish 2Way Sync");
        }
    }

    public static void ListlastsyncDate(long lastTimeSync2WayRan) {
        // Uses the default locale and time zone, e.g. 0 ms gives "01 Jan 1970 00:00:00" in UTC
        // with English month names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        Date date = new Date(lastTimeSync2WayRan);
        ManagerPreferencesHelper.getInstance().setDateLastSyncList(dateFormat.format(date));
    }
}
