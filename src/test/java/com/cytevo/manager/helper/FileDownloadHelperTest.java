/*
 * Tests the download helper against a local server started fresh for each test: a newer cards
 * database is downloaded and recorded in the preferences, a current one is left alone, a stopped
 * server reports an error, and a mobile network asks first instead of downloading. setUp points
 * the app at the server through a system property, sets up the preferences and puts the shadow
 * network on wifi. Each check is given a Recorder, a listener that stores the callbacks and counts
 * its latch down on each final answer, either finished or error. The helper answers
 * asynchronously, so results are read only after that latch opens or a polling loop gives up.
 */
package com.cytevo.manager.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cytevo.manager.R;

import com.cytevo.manager.listener.FileDownloadListener;
import com.cytevo.manager.ui.fragment.dialog.MobileNetworkWarningDialogFragment;
import com.cytevo.server.CytevoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadHelperTest {

    private CytevoServer server;
    private boolean serverStopped;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server per test; tearDown stops it unless the test already did.
        server = CytevoServer.startLocal();
        // The server's base URL goes into the property the helper's requests use; tearDown clears
        // it so it does not leak into other tests.
        System.setProperty(ServerSettings.URL_PROPERTY, server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        // The preferences singleton is set up before any helper reads or writes it.
        ManagerPreferencesHelper.getInstance().setup(app);
        // Wifi by default, so checks download without the mobile network question; the cellular
        // tests switch this themselves.
        setNetwork(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSettings.URL_PROPERTY);
        if (!serverStopped) server.stop();
    }

    @Test
    public void downloadsANewerDatabaseAndLeavesACurrentOneAlone() throws Exception {
        // No local file yet, so the first check downloads the whole database: one cards update, no
        // error, and 100 as the last progress value.
        Recorder first = check();
        assertEquals(Collections.singletonList("cards"), first.updates);
        assertFalse(first.error);
        assertEquals(100, (int) first.progress.get(first.progress.size() - 1));

        File downloaded = new File(app.getFilesDir(), FileDownloadHelper.CARDS_FILE);
        // The downloaded bytes must equal the asset in the source tree, read through a path
        // relative to the module directory.
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/cards.sql").toPath()), Files.readAllBytes(downloaded.toPath()));
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        assertEquals(FileDownloadHelper.CARDS_FILE, preferences.getCardsFilename());
        assertFalse(preferences.getCardsDatabaseFileEtag().isEmpty());
        assertFalse(preferences.getLastDatabaseUpdate().isEmpty());
        // The latest-check preference stays empty after a download, unlike the cellular test,
        // where a check stopped at the warning fills it.
        assertEquals("", preferences.getCardsLatestCheck());

        // the same version again: nothing is downloaded
        assertTrue(downloaded.setLastModified(1_000_000L));
        Recorder second = check();
        // The second check still reports one cards update, but with no progress events and the
        // file time unchanged, so nothing was downloaded again.
        assertEquals(Collections.singletonList("cards"), second.updates);
        assertTrue(second.progress.isEmpty());
        assertFalse(second.error);
        assertEquals(1_000_000L, downloaded.lastModified());
    }

    @Test
    public void aFailedDownloadReportsThroughTheListener() throws Exception {
        // With the server stopped the helper's request cannot connect, so the check must end
        // through onError.
        server.stop(); // nothing answers on its port any more
        // Recorded so tearDown does not stop the server a second time.
        serverStopped = true;

        Recorder recorder = check();
        assertTrue(recorder.error);
        // An error leaves no update, no file and no stored filename behind.
        assertTrue(recorder.updates.isEmpty());
        assertFalse(new File(app.getFilesDir(), FileDownloadHelper.CARDS_FILE).exists());
        assertEquals("", ManagerPreferencesHelper.getInstance().getCardsFilename());
    }

    @Test
    public void aMobileNetworkWarnsInsteadOfDownloading() throws Exception {
        setNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);

        Recorder recorder = check();
        // onMobileNetwork receives the file name, which must be the cards file constant; check
        // still returned, so the helper also gave a final answer after asking.
        assertEquals(Collections.singletonList(FileDownloadHelper.CARDS_FILE), recorder.mobileNetwork);
        assertTrue(recorder.updates.isEmpty());
        assertFalse(new File(app.getFilesDir(), FileDownloadHelper.CARDS_FILE).exists());
        // The check time is stored even though nothing was downloaded.
        assertFalse(ManagerPreferencesHelper.getInstance().getCardsLatestCheck().isEmpty());
    }

    @Test
    public void oneMobileNetworkQuestionCoversTheWaitingFilesAndDownloadsThemOnYes() throws Exception {
        setNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Two answers are expected, one for each check started on this helper.
        Recorder recorder = new Recorder(2);
        // Unlike check(), this helper is given an activity, which is where the warning dialog is
        // expected to appear.
        FileDownloadHelper helper = new FileDownloadHelper(app, recorder, activity);
        helper.checkIfNewDatabaseAvailable(false, "test");
        helper.checkIfNewPricesAvailable(false, "test");
        // Polls up to 200 × 25 ms = 5 s for both mobile network callbacks, since the latch only
        // opens after the downloads have run.
        for (int i = 0; i < 200 && recorder.mobileNetwork.size() < 2; i++) Thread.sleep(25);
        assertEquals(2, recorder.mobileNetwork.size());
        // Idling the main looper runs the pending work on the main thread, so the dialog's
        // fragment is added before the search below.
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> dialogs = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileNetworkWarningDialogFragment) dialogs.add(f);
        }
        // Both waiting files share one dialog rather than getting one each.
        assertEquals(1, dialogs.size());
        ((MobileNetworkWarningDialogFragment) dialogs.get(0)).getDialog().findViewById(R.id.bt_with_dl).performClick();

        // The latch opens only when both downloads have given their final answer, up to 60 s.
        assertTrue(recorder.done.await(60, TimeUnit.SECONDS));
        assertEquals(2, recorder.updates.size());
        assertTrue(new File(app.getFilesDir(), FileDownloadHelper.CARDS_FILE).isFile());
        assertTrue(new File(app.getFilesDir(), FileDownloadHelper.PRICES_FILE).isFile());
    }

    /**
     * Runs one database check with no activity, so no dialog can be shown, and waits up to 60 s
     * for the final answer; the assertion message names the timeout case.
     */
    private Recorder check() throws InterruptedException {
        Recorder recorder = new Recorder();
        new FileDownloadHelper(app, recorder, null).checkIfNewDatabaseAvailable(false, "test");
        assertTrue("no answer from FileDownloadHelper", recorder.done.await(60, TimeUnit.SECONDS));
        return recorder;
    }

    private void setNetwork(int transport) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        // Replaces the active network's capabilities with a set holding only the given transport,
        // so the network reads as wifi-only or cellular-only.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Records the listener's callbacks in synchronized lists because the helper may call them from
     * other threads; onError and onProcessFinished each count the latch down once.
     */
    private static class Recorder implements FileDownloadListener {
        final CountDownLatch done;
        final List<String> updates = Collections.synchronizedList(new ArrayList<>());
        final List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        final List<String> mobileNetwork = Collections.synchronizedList(new ArrayList<>());
        /**
         * volatile so the test thread reads the value written from the helper's thread.
         */
        volatile boolean error;

        Recorder() {
            this(1);
        }

        Recorder(int answers) {
            // One count per expected final answer: the default of 1 fits a single check, 2 fits
            // the two-file test.
            done = new CountDownLatch(answers);
        }

        @Override public void onStart() {}
        @Override public void onRetry() {}

        @Override
        public void onMobileNetwork(String fileSize, String fileType, String fileName) {
            mobileNetwork.add(fileName);
        }

        @Override
        public void onError() {
            error = true;
            done.countDown();
        }

        @Override
        public void onProcessFinished() {
            done.countDown();
        }

        @Override public void ScannerDownloadProgress(int p, Long total, String type) {}
        @Override public void PriceDownloadProgress(int p, Long total, String type) {}

        @Override
        public void CardsDownloadProgress(int p, Long total, String type) {
            progress.add(p);
        }

        @Override
        public void onCardsDownloadUpdate() {
            updates.add("cards");
        }

        @Override
        public void onPriceDownloadUpdate() {
            updates.add("prices");
        }
    }
}
