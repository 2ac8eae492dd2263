/*
 * Runs two-way sync against a local server that is started once for the class; its base URL
 * reaches ServerSettings through a system property. Each test signs in a fresh random user by
 * putting a Bearer token issued by that server into AuthStateManager and pointing the profile and
 * CardRepository at the user; tearDown undoes both. Changes from another device are written
 * straight to the server with SyncDataRepository under a different session. Then SyncNowAction is
 * posted and the folder list is polled through the bus until the expected state is seen.
 */
package com.cytevo.manager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.UserDeviceAPI;
import com.cytevo.manager.api.model.UserDeviceModel;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.api.model.SyncDataModel;
import com.cytevo.manager.api.wrapper.SyncEntityWrapper;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.GetNewUserDeviceAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.business.action.SyncNowAction;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.event.OnSyncFinishedEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.business.repository.SyncDataRepository;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.ServerSettings;
import com.cytevo.manager.helper.Sync2WayHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.server.CytevoServer;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Two-way sync of the user's data with the server stand-in: SyncNowAction starts the workers
 * through WorkManager; local changes are sent, the other devices' changes are stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private static CytevoServer server;
    private BusinessBus bus;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CytevoServer.startLocal();
        // Set before any test, so every request made in the class goes to this local server.
        System.setProperty(ServerSettings.URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes do not inherit the URL.
        System.clearProperty(ServerSettings.URL_PROPERTY);
    }

    @Before
    public void setUp() {
        bus = BusinessBus.start();
    }

    @After
    public void tearDown() {
        // Signs out and resets the database user that signIn changed, so the next test starts from
        // the same state.
        ManagerPreferencesHelper.getInstance().setProfileUsername("");
        CardRepository.setDatabaseUser("EmptyDB");
        bus.stop();
    }

    /** Signs the user in as the sign-in screens would: tokens of the stand-in in the auth state. */
    private String signIn(String user) {
        Context context = RuntimeEnvironment.getApplication();
        // The server issues a token for the user name. The same token also authorizes the tests'
        // direct calls to the server.
        String accessToken = server.issueAccessToken(user);
        AuthorizationServiceConfiguration configuration = new AuthorizationServiceConfiguration(
                Uri.parse(ServerSettings.getAuthEndpointUri()), Uri.parse(ServerSettings.getTokenEndpointUri()));
        // A TokenResponse is built from a request, so one is made here with a refresh grant.
        TokenRequest request = new TokenRequest.Builder(configuration, ServerSettings.getClientId())
                .setGrantType("refresh_token").setRefreshToken("unused").build();
        AuthState state = new AuthState(configuration);
        state.update(new TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000L).build(), null);
        // Replaces whatever auth state an earlier test left.
        AuthStateManager.getInstance(context).replace(state);
        ManagerPreferencesHelper.getInstance().setProfileUsername(user);
        // Points the repository at this user's data. The second-user test relies on this when it
        // signs in again.
        CardRepository.setDatabaseUser(user);
        return accessToken;
    }

    /**
     * The sending worker needs a connected, validated network (WorkManager's CONNECTED
     * constraint); Robolectric's default network is not validated.
     */
    private static void validatedNetwork() {
        // The connectivity service is taken from WorkManager's own application context, so the
        // change is made on the service reached from that context.
        Context workContext = androidx.work.impl.WorkManagerImpl.getInstance().getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) workContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Only the currently active network gets the capabilities: internet, validated, and a
        // Wi-Fi transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static boolean hasFolder(List<FolderLayoutModel> folders, String name) {
        for (FolderLayoutModel folder : folders) {
            if (name.equals(folder.getName())) return true;
        }
        return false;
    }

    @Test
    public void syncSendsLocalChangesAndStoresTheOtherDevicesChanges() throws Exception {
        // A random user name means the server holds no earlier changes for this user.
        String user = "sync-" + UUID.randomUUID().toString().substring(0, 6);
        String token = signIn(user);

        FolderModel local = new FolderModel();
        local.setName("Made here");
        // Made locally before the sync, so it is a pending change to send.
        bus.ask(new NewFolderAction(local), OnNewFolderResponseEvent.class);

        FolderModel remote = new FolderModel();
        remote.setFriendlyId(UUID.randomUUID().toString());
        remote.setName("Made elsewhere");
        SyncDataRepository elsewhere = new SyncDataRepository();
        // Written as if from another device, under a different session, so this device's sync
        // should receive it. The test stops at once if the server does not answer 200.
        assertEquals(200, elsewhere.syncPostSyncData(token,
                SyncEntityWrapper.toJsonArray(Collections.singletonList(new SyncEntityWrapper("Folder", remote.getFriendlyId(), remote.toJson(), false, 1))).toString(),
                "other-device-session").getHttpCode());

        validatedNetwork();
        bus.post(new SyncNowAction());
        // First waits for the incoming folder to land locally.
        bus.askUntil(GetFoldersAction::new, OnFoldersEvent.class, e -> hasFolder(e.getFolders(), "Made elsewhere"));
        // Then polls the server for up to 20 seconds for the local folder, reading the stored
        // changes under the other device's session. A Folder change whose entity name is Made here
        // counts as sent.
        long end = System.currentTimeMillis() + 20_000;
        boolean sent = false;
        while (!sent && System.currentTimeMillis() < end) {
            APIResponseWrapper stored = elsewhere.syncGetSyncData(token, "other-device", "", "other-device-session");
            for (Object change : (List<?>) stored.getData()) {
                if ("Folder".equals(((SyncDataModel) change).getEntityType()) && "Made here".equals(((SyncDataModel) change).getEntity().optString("name"))) sent = true;
            }
            // An askUntil whose predicate is always true is a single round trip through the bus,
            // used as a pause between server polls.
            if (!sent) bus.askUntil(GetFoldersAction::new, OnFoldersEvent.class, e -> true);
        }
        assertTrue(sent);
        // Nothing is left queued once the local change has gone out.
        assertEquals(0, CardRepository.getInstance(RuntimeEnvironment.getApplication()).getPendingSyncCount());
    }

    @Test
    public void anEditMadeWhileItsEarlierChangeIsSentStaysQueued() throws Exception {
        String token = signIn("edit-" + UUID.randomUUID().toString().substring(0, 6));
        CardRepository repository = CardRepository.getInstance(RuntimeEnvironment.getApplication());
        FolderModel folder = new FolderModel();
        folder.setName("Before");
        // Creates a folder directly through the repository and takes its change out for sending,
        // without posting it yet.
        String friendlyId = repository.newFolder(folder);
        List<SyncEntityWrapper> sent = repository.sendDataToSync(10);

        // Waits just over a second so the edit below is stamped later than the change already
        // taken.
        Thread.sleep(1100);
        FolderLayoutModel edit = new FolderLayoutModel();
        edit.setFolderFriendlyId(friendlyId);
        edit.setName("After");
        repository.editFolder(edit);
        // The earlier batch is posted only now, after the edit. The server's answer is handed back
        // to getDataToSync, which must return true.
        APIResponseWrapper answer = new SyncDataRepository().syncPostSyncData(token, SyncEntityWrapper.toJsonArray(sent).toString(), "this-session");
        assertTrue(repository.getDataToSync((List) answer.getData(), true));

        // The edit made in between stays queued as the one pending change.
        assertEquals(1, repository.getPendingSyncCount());
    }

    @Test
    public void aSecondUsersFirstSyncOnTheDeviceBringsTheirCollection() throws Exception {
        String second = "second-" + UUID.randomUUID().toString().substring(0, 6);
        FolderModel theirs = new FolderModel();
        theirs.setFriendlyId(UUID.randomUUID().toString());
        theirs.setName("Second user's folder");
        // The second user's folder is put on the server first, from another session, before this
        // device ever signs in as that user.
        assertEquals(200, new SyncDataRepository().syncPostSyncData(server.issueAccessToken(second),
                SyncEntityWrapper.toJsonArray(Collections.singletonList(new SyncEntityWrapper("Folder", theirs.getFriendlyId(), theirs.toJson(), false, 1))).toString(),
                "other-device-session").getHttpCode());

        signIn("first-" + UUID.randomUUID().toString().substring(0, 6));
        validatedNetwork();
        bus.post(new SyncNowAction());
        // Waits until the first user's sync has finished: a last sync date exists and no sync is
        // running.
        bus.askUntil(GetFoldersAction::new, OnFoldersEvent.class, e -> ManagerPreferencesHelper.getInstance().getLastSyncDate() != null && !Sync2WayHelper.isSyncRunning());

        signIn(second);
        // Same device, now as the second user. Their folder must still arrive although the device
        // has synced before.
        bus.post(new SyncNowAction());
        bus.askUntil(GetFoldersAction::new, OnFoldersEvent.class, e -> hasFolder(e.getFolders(), "Second user's folder"));
    }

    @Test
    public void aTrendChoiceComesBackAsTrendOnASecondDevice() throws Exception {
        signIn("trend-" + UUID.randomUUID().toString().substring(0, 6));
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        // Cardmarket's Trend, as the Marketplaces screen stores a choice
        preferences.setSelectedMarketplace(R.id.market_cardmarket);
        preferences.setPriceIndex(2);
        // Called between setting the choice and syncing; the second half of the test expects this
        // choice to come back.
        CardRepository.getInstance(RuntimeEnvironment.getApplication()).updatePreferencesNeededFields();
        validatedNetwork();
        bus.post(new SyncNowAction());
        // Lets the first sync finish before the local choice is changed.
        bus.askUntil(GetFoldersAction::new, OnFoldersEvent.class, e -> preferences.getLastSyncDate() != null && !Sync2WayHelper.isSyncRunning());

        // a second device: its own default choice, nothing synced yet
        preferences.setSelectedMarketplace(R.id.market_tcgplayer);
        preferences.setPriceIndex(0);
        preferences.setLastSyncDate("");
        bus.post(new SyncNowAction());
        // Waits for the synced choice to replace the local one: provider id 1 is back and no sync
        // is running. After that, the price index 2 set before the first sync is the one
        // displayed.
        bus.askUntil(GetFoldersAction::new, OnFoldersEvent.class, e -> preferences.getSelectedProviderId() == 1 && !Sync2WayHelper.isSyncRunning());
        assertEquals(2, preferences.getDisplayPriceIndex());
    }

    @Test
    public void thisDeviceIsRegisteredWithTheServer() throws Exception {
        String token = signIn("device-" + UUID.randomUUID().toString().substring(0, 6));
        // Clearing the stored installation makes the wait below end only on a new registration.
        ManagerPreferencesHelper.getInstance().setUserDeviceInstallation("");
        // The action is posted without waiting; the installation id is then polled every 50 ms for
        // up to 20 seconds.
        bus.post(new GetNewUserDeviceAction(null));
        long end = System.currentTimeMillis() + 20_000;
        String installation = "";
        while (installation.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            installation = ManagerPreferencesHelper.getInstance().getUserDeviceInstallation();
        }
        List<?> devices = (List<?>) new UserDeviceAPI().getMyUserDevices(token, false).getData();
        // The fresh user has exactly one device on the server, registered under this installation
        // id.
        assertEquals(1, devices.size());
        assertEquals(installation, ((UserDeviceModel) devices.get(0)).getInstallationId());
    }

    @Test
    public void syncNowWhenSignedOutFinishesAtOnce() throws Exception {
        ManagerPreferencesHelper.getInstance().setProfileUsername("");
        // The action returned by post is handed to await together with the finished event class.
        SyncNowAction action = bus.post(new SyncNowAction());
        bus.await(OnSyncFinishedEvent.class, action);
    }
}
