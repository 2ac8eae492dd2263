package com.cytevo.manager;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.scanner.NativeScanner;

/**
 * The app's entry to the native card recognizer: it loads the scanner file (downloaded by
 * FileDownloadHelper), reports whether a camera can be used and scans one card.
 */
public class CytevoUtils {

    private static final String TAG = "CytevoUtils";

    private CytevoUtils() {
    }

    /**
     * Points the recognizer at the scanner file. A missing file (not downloaded yet) leaves the
     * recognizer without data until the download loads it.
     */
    public static boolean nativeExpansionFileManager(String scannerFilePath) {
        boolean loaded = NativeScanner.loadScannerFile(scannerFilePath);
        LogHelper.getInstance().info(TAG, loaded
                ? "Scanner file loaded: " + scannerFilePath
                : "No scanner file at " + scannerFilePath);
        return loaded;
    }

    public static boolean nativeIsCameraAvailable() {
        return NativeScanner.isCameraAvailable();
    }

    /**
     * Layout id of the recognized card, 0 when none was recognized.
     */
    public static long nativeScanCard() {
        return NativeScanner.scanCard();
    }
}
