/*
 * All instances share one single-thread executor, so checks from any screen queue and run one at a
 * time, and a download the user allows later joins the same queue. Each check reads a small JSON
 * version record, compares its etag with the one kept in the preferences, and either reports the
 * file current, asks about the mobile network, or downloads to a temporary file that is renamed
 * into place. The mobile-network question is shared static state: downloads found while it is open
 * wait together and are run or dropped by a single answer.
 */
package com.cytevo.manager.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.CytevoUtils;
import com.cytevo.manager.business.action.SetCurrentPricesDbMarketAction;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.listener.FileDownloadListener;
import com.cytevo.manager.listener.MobileNetworkListener;
import com.cytevo.manager.ui.fragment.dialog.MobileNetworkWarningDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the three downloaded files current: the card database, the prices and the scanner file.
 * Each check asks the server whether its version of the file differs from the one the app has
 * (by ETag), downloads a newer one into the app's files with progress, records its date and
 * description and loads it. On a mobile network the user is asked first. The checks run one
 * after the other on a background thread, and the listener is called on that thread.
 */
public class FileDownloadHelper {

    private static final String TAG = "FileDownloadHelper";

    public static final String CARDS_FILE = CardRepository.CARDS_ASSET;
    public static final String PRICES_FILE = CardRepository.PRICES_ASSET;
    public static final String SCANNER_FILE = "cytevo.dat";

    /** Pattern of the update dates kept in the preferences (read back by the settings screen). */
    public static final String UPDATE_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss aa";
    /**
     * The trailing 'Z' is matched as a literal, so formatDate sets the UTC zone on the parser
     * itself.
     */
    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * The download is written under this suffix and only renamed once complete, so a failed
     * download leaves the previous file under its real name.
     */
    private static final String TEMP_SUFFIX = ".download";
    /**
     * Two attempts mean one retry, with onRetry called between them.
     */
    private static final int ATTEMPTS = 2;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    // downloads (and their listeners) waiting for the user's answer about the mobile network, and
    // the screen asking it; touched on the main thread only
    private static final List<Runnable> waitingForMobileAnswer = new ArrayList<>();
    private static final List<FileDownloadListener> waitingListeners = new ArrayList<>();
    /**
     * The screen currently showing the mobile-network question; null when no question is open.
     */
    private static FragmentActivity askingActivity;
    /**
     * The timeouts apply to connecting and to each read, not to the whole download.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * fileName is both the name in the app's files directory and the name asked of the server;
     * type is the label handed to the listener.
     */
    private enum FileKind {
        PRICES(PRICES_FILE, "prices"),
        CARDS(CARDS_FILE, "cards"),
        SCANNER(SCANNER_FILE, "scanner");

        final String fileName;
        final String type;

        FileKind(String fileName, String type) {
            this.fileName = fileName;
            this.type = type;
        }
    }

    private final Context context;
    private final FileDownloadListener listener;
    private final Activity activity;

    public FileDownloadHelper(Context context, FileDownloadListener listener, Activity activity) {
        // The application context is kept for the background work; the activity is kept separately
        // only to show the mobile-network dialog.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.activity = activity;
        // Both are set up before any check is queued, since runCheck reads them on the executor
        // thread.
        ManagerPreferencesHelper.getInstance().setup(this.context);
        ServerSettings.setup(this.context);
    }

    /**
     * Full path of the scanner file the recognizer loads.
     */
    public static String getCytevoFilePath(Context context) {
        return new File(context.getFilesDir(), SCANNER_FILE).getAbsolutePath();
    }

    /**
     * forced: download even when the app's file is current, without asking on a mobile network.
     * tag: the caller, for the log.
     */
    public void checkIfNewPricesAvailable(boolean forced, String tag) {
        check(FileKind.PRICES, forced, tag);
    }

    public void checkIfNewDatabaseAvailable(boolean forced, String tag) {
        check(FileKind.CARDS, forced, tag);
    }

    public void checkIfNewCytevoAvailable(boolean forced, String tag) {
        check(FileKind.SCANNER, forced, tag);
    }

    private void check(FileKind kind, boolean forced, String tag) {
        // Returns at once; every listener call of the check comes from the executor thread.
        executor.execute(() -> runCheck(kind, forced, tag));
    }

    private void runCheck(FileKind kind, boolean forced, String tag) {
        LogHelper.getInstance().info(TAG, "Checking " + kind.fileName + " (forced " + forced + ", from " + tag + ")");
        if (listener != null) listener.onStart();

        JSONObject info;
        try {
            info = fetchInfo(kind);
        } catch (IOException | JSONException e) {
            fail(kind, e);
            return;
        }

        String serverEtag = info.optString("etag", "");
        // Current needs a non-empty server etag equal to the stored one and the file on disk:
        // etags "abc" and "abc" with the file missing still download, and an empty server etag
        // always counts as new.
        boolean current = !StringHelper.isNullOrEmpty(serverEtag)
                && serverEtag.equals(getEtag(kind))
                && localFile(kind).isFile();

        if (current && !forced) {
            LogHelper.getInstance().info(TAG, kind.fileName + " is current");
            // An empty latest check means no newer file is waiting.
            setLatestCheck(kind, "");
            finished(kind);
            return;
        }

        // a newer file is there until it is downloaded
        setLatestCheck(kind, formatDate(info.optString("date", "")));

        // A forced check skips the question; otherwise on a mobile network the check stops here,
        // and the download runs later only if the user agrees.
        if (!forced && isMobileNetwork()) {
            warnMobileNetwork(kind, info);
            return;
        }
        download(kind, info);
    }

    private JSONObject fetchInfo(FileKind kind) throws IOException, JSONException {
        Request request = new Request.Builder().url(ServerSettings.getDownloadVersionUrl(kind.fileName)).build();
        try (Response response = httpClient.newCall(request).execute()) {
            // Both the version check and the download treat a non-2xx answer or a missing body as
            // an IOException; try-with-resources closes the response.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Version check of " + kind.fileName + " answered HTTP " + response.code());
            }
            // Keys read from this record are etag, date, size and description, each with a default
            // when absent.
            return new JSONObject(response.body().string());
        }
    }

    private void download(FileKind kind, JSONObject info) {
        // Only IOException is caught: attempt 1 failing calls onRetry, attempt 2 failing calls
        // fail and so onError.
        for (int attempt = 1; attempt <= ATTEMPTS; attempt++) {
            try {
                downloadOnce(kind, info);
                return;
            } catch (IOException e) {
                LogHelper.getInstance().error(TAG, "Download of " + kind.fileName + " failed (attempt " + attempt + ")", e);
                if (attempt < ATTEMPTS) {
                    if (listener != null) listener.onRetry();
                } else {
                    fail(kind, e);
                }
            }
        }
    }

    private void downloadOnce(FileKind kind, JSONObject info) throws IOException {
        File target = localFile(kind);
        File temp = new File(context.getFilesDir(), kind.fileName + TEMP_SUFFIX);
        // The temporary name is recorded for prices and cards only (setTempFilename ignores the
        // scanner) and cleared on every exit path below.
        setTempFilename(kind, temp.getName());

        Request request = new Request.Builder().url(ServerSettings.getDownloadUrl() + kind.fileName).build();
        String etag;
        try (Response response = httpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Download of " + kind.fileName + " answered HTTP " + response.code());
            }
            // The response's ETag header wins; the version record's etag is the fallback.
            etag = response.header("ETag", info.optString("etag", ""));
            // OkHttp gives -1 when the length is unknown; then the record's size is used, and if
            // that is missing too, progress stays at 0.
            long total = body.contentLength() >= 0 ? body.contentLength() : info.optLong("size", -1);

            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                long downloaded = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    // With total 1,000,000 and 16,384 bytes read, progress is 1; progress is
                    // reported only when the whole percent changes, so at most 101 calls when the
                    // total is known.
                    int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(kind, progress, total);
                    }
                }
                // A body shorter or longer than the known total counts as a failed attempt.
                if (total > 0 && downloaded != total) {
                    throw new IOException("Download of " + kind.fileName + " ended after " + downloaded + " of " + total + " bytes");
                }
            }
        } catch (IOException e) {
            // The partial file is removed and the exception rethrown, so download() can retry from
            // scratch.
            temp.delete();
            setTempFilename(kind, "");
            throw e;
        }

        // Temp and target share a directory, and the new file takes the real name only after it is
        // fully written.
        if (!temp.renameTo(target)) {
            temp.delete();
            setTempFilename(kind, "");
            throw new IOException("Cannot move " + temp + " to " + target);
        }
        setTempFilename(kind, "");
        // Recording comes before loading, so the etag and date are stored even when loading then
        // fails, and a later non-forced check sees the file as current.
        recordDownload(kind, etag, info);
        LogHelper.getInstance().info(TAG, "Downloaded " + kind.fileName + " (" + target.length() + " bytes)");

        try {
            load(kind);
        } catch (RuntimeException e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
            if (listener != null) listener.onError();
            return;
        }
        finished(kind);
    }

    private void recordDownload(FileKind kind, String etag, JSONObject info) {
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        String date = formatDate(info.optString("date", ""));
        String description = info.optString("description", "");
        // The scanner records no filename; getEtag reads its etag directly.
        switch (kind) {
            case PRICES:
                preferences.setPriceFilename(kind.fileName);
                preferences.setPricesFileEtag(etag);
                preferences.setLastPriceUpdate(date);
                preferences.setPriceDescription(description);
                break;
            case CARDS:
                preferences.setCardsFilename(kind.fileName);
                preferences.setCardsDatabaseFileEtag(etag);
                preferences.setLastDatabaseUpdate(date);
                preferences.setDatabaseDescription(description);
                break;
            case SCANNER:
                preferences.setCytevoFileEtag(etag);
                preferences.setLastScannerUpdate(date);
                preferences.setScannerDescription(description);
                break;
        }
        setLatestCheck(kind, "");
        // filesDownloaded is set only once both cards and prices are on disk, and nothing here
        // sets it back to false.
        if (localFile(FileKind.CARDS).isFile() && localFile(FileKind.PRICES).isFile()) {
            preferences.setFilesDownloaded(true);
        }
    }

    /**
     * Puts the new file to use: the databases are rebuilt from it, the recognizer reloads it.
     */
    private void load(FileKind kind) {
        if (kind == FileKind.SCANNER) {
            CytevoUtils.nativeExpansionFileManager(getCytevoFilePath(context));
        } else {
            CardRepository.getInstance(context).reloadDatabases();
        }
    }

    private void finished(FileKind kind) {
        // The prices event is posted even without a listener, and also when prices turn out
        // current.
        if (kind == FileKind.PRICES) BusHelper.getInstance().post(new SetCurrentPricesDbMarketAction());
        if (listener == null) return;
        switch (kind) {
            case PRICES:
                listener.onPriceDownloadUpdate();
                break;
            case CARDS:
                listener.onCardsDownloadUpdate();
                break;
            default:
                break;
        }
        // The scanner has no per-kind callback, so it only gets onProcessFinished.
        listener.onProcessFinished();
    }

    private void fail(FileKind kind, Exception e) {
        LogHelper.getInstance().error(TAG, "Update of " + kind.fileName + " failed", e);
        FirebaseCrashlyticsHelper.nonFatalException(e);
        if (listener != null) listener.onError();
    }

    private void progress(FileKind kind, int progress, long total) {
        if (listener == null) return;
        switch (kind) {
            case PRICES:
                listener.PriceDownloadProgress(progress, total, kind.type);
                break;
            case CARDS:
                listener.CardsDownloadProgress(progress, total, kind.type);
                break;
            case SCANNER:
                listener.ScannerDownloadProgress(progress, total, kind.type);
                break;
        }
    }

    //region Mobile network

    private boolean isMobileNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the network counts as not mobile, so the download goes
        // ahead.
        if (connectivityManager == null) return false;
        // On API 23 and up a network counts as mobile only if cellular and neither Wi-Fi nor
        // ethernet; with no capabilities (no active network) the older NetworkInfo check decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Tells the listener and asks the user whether to download the file over the mobile network.
     * Files found while the question is open join it: one answer covers them all.
     */
    private void warnMobileNetwork(FileKind kind, JSONObject info) {
        // Size in MB with one decimal: 5,242,880 bytes gives "5.0"; a missing size gives "0.0".
        String sizeMb = String.format(Locale.US, "%.1f", info.optLong("size", 0) / (1024.0 * 1024.0));
        LogHelper.getInstance().info(TAG, kind.fileName + " (" + sizeMb + " MB) waits: mobile network");
        if (listener != null) listener.onMobileNetwork(sizeMb, kind.type, kind.fileName);

        // With no screen to ask on, the file is not downloaded and the process ends; the latest
        // check stays set, marking a newer file as waiting.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            if (listener != null) listener.onProcessFinished();
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // The static queue and askingActivity are touched only on the main thread, which keeps
        // them consistent without locks.
        fragmentActivity.runOnUiThread(() -> {
            // The download joins the queue before the checks below, so whatever the outcome this
            // answer covers it.
            waitingForMobileAnswer.add(() -> download(kind, info));
            waitingListeners.add(listener);
            // Same screen already asking: the file just waits for that answer.
            if (askingActivity == fragmentActivity && !fragmentActivity.isDestroyed()) {
                return; // the question is open on this screen already
            }
            // After the state is saved the dialog fragment can't be shown, so everything waiting
            // is answered no at once.
            if (fragmentActivity.isFinishing() || fragmentActivity.getSupportFragmentManager().isStateSaved()) {
                answerMobileNetwork(false);
                return;
            }
            askingActivity = fragmentActivity;
            MobileNetworkWarningDialogFragment dialog = MobileNetworkWarningDialogFragment.newInstance();
            // Both start callbacks mean yes; closing the app answers no before finishing the
            // activity.
            dialog.setMobileNetworkListener(new MobileNetworkListener() {
                @Override
                public void onDownloadAnStart() {
                    answerMobileNetwork(true);
                }

                @Override
                public void onContinueWithoutDownload() {
                    answerMobileNetwork(false);
                }

                @Override
                public void onMobileDownloadAnStart() {
                    answerMobileNetwork(true);
                }

                @Override
                public void onCloseApp() {
                    answerMobileNetwork(false);
                    fragmentActivity.finish();
                }
            });
            dialog.show(fragmentActivity.getSupportFragmentManager(), TAG);
        });
    }

    /** Runs on the main thread. */
    private static void answerMobileNetwork(boolean download) {
        // Copying and clearing before acting lets a new question open for files found later;
        // allowed downloads are queued on the executor again.
        List<Runnable> downloads = new ArrayList<>(waitingForMobileAnswer);
        List<FileDownloadListener> listeners = new ArrayList<>(waitingListeners);
        waitingForMobileAnswer.clear();
        waitingListeners.clear();
        askingActivity = null;
        if (download) {
            for (Runnable d : downloads) executor.execute(d);
        } else {
            // Declined: each waiting entry's listener gets onProcessFinished, once per waiting
            // file, skipping null listeners.
            for (FileDownloadListener l : listeners) {
                if (l != null) l.onProcessFinished();
            }
        }
    }

    //endregion

    //region Preferences per file

    private File localFile(FileKind kind) {
        return new File(context.getFilesDir(), kind.fileName);
    }

    private String getEtag(FileKind kind) {
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        switch (kind) {
            case PRICES:
                // With no stored filename the stored etag is ignored and "" returned, which never
                // matches a non-empty server etag, so the file downloads.
                return StringHelper.isNullOrEmpty(preferences.getPriceFilename()) ? "" : preferences.getPricesFileEtag();
            case CARDS:
                return StringHelper.isNullOrEmpty(preferences.getCardsFilename()) ? "" : preferences.getCardsDatabaseFileEtag();
            default:
                return preferences.getCytevoFileEtag();
        }
    }

    /**
     * An empty value means nothing waiting; a date means a newer file with that date is waiting.
     */
    private void setLatestCheck(FileKind kind, String value) {
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        switch (kind) {
            case PRICES:
                preferences.setPriceLatestCheck(value);
                break;
            case CARDS:
                preferences.setCardsLatestCheck(value);
                break;
            case SCANNER:
                preferences.setScannerLatestCheck(value);
                break;
        }
    }

    /**
     * The scanner keeps no temporary name.
     */
    private void setTempFilename(FileKind kind, String value) {
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        switch (kind) {
            case PRICES:
                preferences.setTempPriceFilename(value);
                break;
            case CARDS:
                preferences.setTempCardsFilename(value);
                break;
            default:
                break;
        }
    }

    /**
     * The server's UTC date in the pattern the preferences keep; now when the server gave none.
     */
    private static String formatDate(String serverDate) {
        // A new formatter per call, since SimpleDateFormat isn't thread-safe and this runs on the
        // executor thread; the output uses the device's default time zone.
        SimpleDateFormat out = new SimpleDateFormat(UPDATE_DATE_PATTERN, Locale.US);
        Date date = new Date();
        if (!StringHelper.isNullOrEmpty(serverDate)) {
            SimpleDateFormat in = new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.US);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // An unreadable server date is logged and the current time is kept.
                date = in.parse(serverDate);
            } catch (ParseException e) {
                LogHelper.getInstance().error(TAG, "Unreadable file date " + serverDate, e);
            }
        }
        return out.format(date);
    }

    //endregion
}
