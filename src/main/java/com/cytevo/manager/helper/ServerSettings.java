package com.cytevo.manager.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The one setting every backend address is built from: assets/server.properties (base URL of the
 * server stand-in on this machine, the OAuth client id and secret). The system property
 * cytevo.server.url overrides the base URL, so tests can point the app at an in-process stand-in.
 */
public final class ServerSettings {

    public static final String FILE_NAME = "server.properties";
    public static final String URL_PROPERTY = "cytevo.server.url";

    public static final String KEY_SERVER_URL = "server.url";
    public static final String KEY_CLIENT_ID = "oauth.client.id";
    public static final String KEY_CLIENT_SECRET = "oauth.client.secret";
    public static final String KEY_REDIRECT_URI = "oauth.redirect.uri";
    public static final String KEY_SCOPE = "oauth.scope";

    private static Properties properties;

    private ServerSettings() {
    }

    /**
     * Reads the setting from the app's assets. Without it the file is looked up through the
     * running application, then in src/main/assets of the working directory.
     */
    public static synchronized void setup(Context context) {
        Properties loaded = readAssets(context);
        if (loaded != null) properties = loaded;
    }

    private static synchronized Properties get() {
        if (properties == null) {
            Properties loaded = readAssets(currentApplication());
            if (loaded == null) loaded = readFile(new File("src/main/assets", FILE_NAME));
            properties = loaded != null ? loaded : new Properties();
        }
        return properties;
    }

    private static Properties readAssets(Context context) {
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            Properties p = new Properties();
            p.load(in);
            return p;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Properties readFile(File file) {
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            Properties p = new Properties();
            p.load(in);
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    /**
     * Base URL of the server stand-in, always ending in "/".
     */
    public static String getServerUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) url = get().getProperty(KEY_SERVER_URL, "http://127.0.0.1:8089/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getApiBaseUrl() {
        return getServerUrl();
    }

    public static String getBillingApiBaseUrl() {
        return getServerUrl();
    }

    /**
     * Folder of the downloadable files (card database, prices, scanner file): GET files/NAME
     * fetches one, GET files/version/NAME tells its newest version and date.
     */
    public static String getDownloadUrl() {
        return getServerUrl() + "files/";
    }

    public static String getDownloadVersionUrl(String fileName) {
        return getServerUrl() + "files/version/" + fileName;
    }

    /**
     * Card images: the URL ends in "/", the caller appends the layout id and ".png".
     */
    public static String getImageUrl(String size) {
        return getServerUrl() + "images/" + size + "/";
    }

    public static String getPriceHistoryUrl() {
        return getServerUrl() + "pricehistory/";
    }

    public static String getDiscoveryUri() {
        return getServerUrl() + ".well-known/openid-configuration";
    }

    public static String getAuthEndpointUri() {
        return getServerUrl() + "connect/authorize";
    }

    public static String getTokenEndpointUri() {
        return getServerUrl() + "connect/token";
    }

    public static String getUserInfoEndpointUri() {
        return getServerUrl() + "connect/userinfo";
    }

    public static String getEndSessionUri() {
        return getServerUrl() + "connect/endsession";
    }

    public static String getClientId() {
        return get().getProperty(KEY_CLIENT_ID, "");
    }

    public static String getClientSecret() {
        return get().getProperty(KEY_CLIENT_SECRET, "");
    }

    public static String getRedirectUri() {
        return get().getProperty(KEY_REDIRECT_URI, "");
    }

    public static String getScope() {
        return get().getProperty(KEY_SCOPE, "openid");
    }
}
