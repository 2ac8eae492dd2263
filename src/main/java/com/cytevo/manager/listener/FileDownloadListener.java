/*
 * Each downloaded file has its own progress callback, alongside start, error, retry, finish and
 * mobile-network prompts.
 */
package com.cytevo.manager.listener;

/**
 * Callbacks of FileDownloadHelper. They may arrive on a background thread.
 */
public interface FileDownloadListener {
    void onStart();

    void onMobileNetwork(String fileSize, String fileType, String fileName);

    void onError();

    void onRetry();

    void onProcessFinished();

    /**
     * All three progress callbacks take the same arguments: a progress int, a boxed Long total
     * length that the type allows to be null, and the file type.
     */
    void ScannerDownloadProgress(int downloadProgress, Long totalDownloadLength, String fileType);

    void CardsDownloadProgress(int downloadProgress, Long totalDownloadLength, String fileType);

    void PriceDownloadProgress(int downloadProgress, Long totalDownloadLength, String fileType);

    void onCardsDownloadUpdate();

    void onPriceDownloadUpdate();
}
