package com.cytevo.manager.listener;

/**
 * Answers of MobileNetworkWarningDialogFragment: the first pair in its normal mode, the second in
 * its first-time mode.
 */
public interface MobileNetworkListener {
    void onDownloadAnStart();

    void onContinueWithoutDownload();

    void onMobileDownloadAnStart();

    void onCloseApp();
}
