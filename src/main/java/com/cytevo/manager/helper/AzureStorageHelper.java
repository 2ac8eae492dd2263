/*
 * Uploads a database backup file to Azure Blob Storage. The endpoint, SAS token and container name
 * are read from Firebase Remote Config, and the blob name is built from the username and the
 * current time. Upload runs only on API 26 and above; older devices get false without an attempt,
 * and any upload error is logged, reported and also returns false.
 */
package com.cytevo.manager.helper;

import android.os.Build;

import com.azure.storage.blob.BlobClient;
import com.azure.storage.blob.BlobClientBuilder;
import com.cytevo.appbase.helper.DateHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.Date;

public class AzureStorageHelper {

    private static final String TAG = "AzureStorageHelper";

    private static final String FIREBASE_DATABASE_UPLOAD_CONTAINER_NAME = "database_upload_container_name";
    private static final String FIREBASE_DATABASE_UPLOAD_ENDPOINT = "database_upload_endpoint";
    private static final String FIREBASE_DATABASE_UPLOAD_SAS_TOKEN = "database_upload_sas_token";

    public static boolean uploadDatabaseBackup(String username, File dbBackup) {
        LogHelper.getInstance().debug(TAG, "Start upload of user " + username + " database: " + dbBackup.getAbsolutePath());
        boolean isUpload = false;
        String endpoint = FirebaseRemoteConfig.getInstance().getString(FIREBASE_DATABASE_UPLOAD_ENDPOINT);
        String sasToken = FirebaseRemoteConfig.getInstance().getString(FIREBASE_DATABASE_UPLOAD_SAS_TOKEN);
        String containerName = FirebaseRemoteConfig.getInstance().getString(FIREBASE_DATABASE_UPLOAD_CONTAINER_NAME);
        // Puts the blob in a folder named after the username; the file name repeats the username
        // and adds a formatted current time and an .sqlite extension.
        String blobName = username + "/android/pt.tscg.mtgmanager/" + username + "_104_" + DateHelper.formatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss") + ".sqlite";
        isUpload = uploadfile(endpoint, sasToken, containerName, blobName, dbBackup);
        if (isUpload) {
            LogHelper.getInstance().info(TAG, "Uploaded old database to " + endpoint + containerName + "/" + blobName);
        } else {
            LogHelper.getInstance().info(TAG, "Failed to upload database to azure");
        }
        return isUpload;
    }

    private static boolean uploadfile(String endpoint, String sasToken, String containerName, String blobName, File file) {
        // The upload is attempted only on API 26 (O) and above; below that the method falls
        // through and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                BlobClient blobClient = new BlobClientBuilder()
                        .endpoint(endpoint)
                        .sasToken(sasToken)
                        .containerName(containerName)
                        .blobName(blobName)
                        .buildClient();

                // A synchronous call that blocks until the upload ends. By default the Azure SDK
                // will not overwrite an existing blob of the same name, so a name clash fails the
                // upload.
                blobClient.uploadFromFile(file.getAbsolutePath());
                return true;
            } catch (Exception e) {
                // Errors are swallowed after logging and reporting, so callers learn of a failure
                // only from the false return.
                LogHelper.getInstance().error(TAG, "Failed to upload file to blob storage", e);
                FirebaseCrashlyticsHelper.nonFatalException(e);
            }
        }
        return false;
    }
}
