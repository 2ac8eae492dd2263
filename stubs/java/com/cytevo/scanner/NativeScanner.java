// Stand-in for the device-side native card recognizer (the app's native library with its camera
// capture), which exists only as a device build. It loads the scanner file it is given and keeps
// what it read; there is no camera on this host, so nothing is captured and no card is recognized.
package com.cytevo.scanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NativeScanner {

    private static String loadedPath;
    private static long loadedBytes = -1;

    private NativeScanner() {
    }

    /**
     * Loads the recognizer's data file. Returns false when the file is missing or unreadable; the
     * previously loaded data stays then.
     */
    public static synchronized boolean loadScannerFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        if (!file.isFile()) return false;
        long count = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) count += read;
        } catch (IOException e) {
            return false;
        }
        loadedPath = file.getAbsolutePath();
        loadedBytes = count;
        return true;
    }

    public static synchronized String getLoadedPath() {
        return loadedPath;
    }

    public static synchronized long getLoadedBytes() {
        return loadedBytes;
    }

    /** No camera on this host. */
    public static boolean isCameraAvailable() {
        return false;
    }

    /** Captures a frame and recognizes the card in it: the layout id, 0 when none is recognized. */
    public static synchronized long scanCard() {
        return 0;
    }
}
