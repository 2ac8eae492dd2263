package com.cytevo.manager.business;

import android.content.Context;

import androidx.work.WorkManager;

import com.cytevo.appbase.eventbus.action.InitializeAction;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.business.manager.CardsManager;
import com.cytevo.manager.business.manager.ListsManager;
import com.cytevo.manager.business.manager.LoadingManager;
import com.cytevo.manager.business.manager.ProfileManager;
import com.cytevo.manager.business.manager.SubscriptionManager;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.AppAuthHelper;
import com.cytevo.manager.helper.FirebaseAnalyticsHelper;
import com.cytevo.manager.helper.FirebaseHelper;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.ServerSettings;

/**
 * The start of the business layer, run once per process when the app starts (SplashActivity):
 * the process-wide setup the helpers and workers need, then every manager is created, set up on
 * the bus, and one InitializeAction is posted for all of them.
 */
public final class BusinessLayer {
    private static Context startedWith;

    private BusinessLayer() {
    }

    public static synchronized boolean isStarted() {
        return startedWith != null;
    }

    /**
     * Runs once per application. Started again with another application object (a new one in the
     * same process, as under tests), only the process-wide setup and the managers' context follow
     * it: the managers, their bus registrations and WorkManager are kept.
     */
    public static synchronized void start(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (startedWith == app) {
            return;
        }
        boolean first = startedWith == null;
        startedWith = app;

        ServerSettings.setup(app);
        FirebaseHelper.initialize(app);
        FirebaseAnalyticsHelper.setup(app);
        ManagerPreferencesHelper.getInstance().setup(app);
        ManagerPreferencesHelper.getInstance().checkMinimumPreferences(false);
        IconHelper.getInstance().setup();
        AppAuthHelper.getInstance().setup(app);
        CardRepository.setContext(app);

        if (!first) {
            CardsManager.getInstance().setContext(app);
            ListsManager.getInstance().setContext(app);
            LoadingManager.getInstance().setContext(app);
            ProfileManager.getInstance().setContext(app);
            return;
        }

        // Library manifests are not merged, so WorkManager's own initializer never runs.
        WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());

        CardsManager.getInstance().setup(app);
        ListsManager.getInstance().setup(app);
        LoadingManager.getInstance().setup(app);
        ProfileManager.getInstance().setup(app);
        SubscriptionManager.getInstance().setup(app);

        BusHelper.getInstance().post(new InitializeAction());
    }
}
