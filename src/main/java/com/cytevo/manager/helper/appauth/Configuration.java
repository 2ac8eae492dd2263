package com.cytevo.manager.helper.appauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.helper.ServerSettings;

import net.openid.appauth.connectivity.ConnectionBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * The sign-in configuration: client id, redirect URI, scope and the endpoints of the sign-in
 * server, all taken from the server setting (ServerSettings). The last configuration the app
 * accepted is kept in shared preferences, so a changed setting can be noticed and the stored auth
 * state dropped.
 */
public class Configuration {

    private static final String PREFS_NAME = "appauth_config";
    private static final String KEY_LAST_HASH = "lastHash";

    private static final int CONNECTION_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);
    private static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

    private static Configuration instance;

    private final SharedPreferences prefs;

    private String clientId;
    private String scope;
    private Uri redirectUri;
    private Uri discoveryUri;
    private Uri authEndpointUri;
    private Uri tokenEndpointUri;
    private Uri registrationEndpointUri;
    private String configurationError;

    /**
     * Opens plain connections with timeouts. The server stand-in on this machine speaks http, which
     * the library's default builder refuses.
     */
    private final ConnectionBuilder connectionBuilder = new ConnectionBuilder() {
        @NonNull
        @Override
        public HttpURLConnection openConnection(@NonNull Uri uri) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(CONNECTION_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(false);
            return connection;
        }
    };

    public static synchronized Configuration getInstance(Context context) {
        if (instance == null) {
            instance = new Configuration(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        } else {
            // follows the server setting, which may point elsewhere now (hasConfigurationChanged)
            instance.readConfiguration();
        }
        return instance;
    }

    private Configuration(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        ServerSettings.setup(context);
        readConfiguration();
    }

    private void readConfiguration() {
        clientId = ServerSettings.getClientId();
        scope = ServerSettings.getScope();
        redirectUri = parse(ServerSettings.getRedirectUri());
        // The endpoints are given, not discovered: a discovered configuration makes the library
        // demand an https issuer when it checks the ID token, and the sign-in server on this
        // machine speaks http.
        discoveryUri = null;
        authEndpointUri = parse(ServerSettings.getAuthEndpointUri());
        tokenEndpointUri = parse(ServerSettings.getTokenEndpointUri());
        registrationEndpointUri = null;

        configurationError = null;
        if (StringHelper.isNullOrEmpty(clientId)) {
            configurationError = "no client id";
        } else if (redirectUri == null || redirectUri.getScheme() == null) {
            configurationError = "no redirect uri";
        } else if (discoveryUri == null && (authEndpointUri == null || tokenEndpointUri == null)) {
            configurationError = "no endpoints";
        }
    }

    @Nullable
    private static Uri parse(String value) {
        return StringHelper.isNullOrEmpty(value) ? null : Uri.parse(value);
    }

    private String configurationHash() {
        return String.valueOf((clientId + "|" + scope + "|" + redirectUri + "|" + discoveryUri + "|"
                + authEndpointUri + "|" + tokenEndpointUri).hashCode());
    }

    public boolean isValid() {
        return configurationError == null;
    }

    @Nullable
    public String getConfigurationError() {
        return configurationError;
    }

    /**
     * True when the configuration differs from the one last accepted (or none was accepted yet).
     */
    public boolean hasConfigurationChanged() {
        return !configurationHash().equals(prefs.getString(KEY_LAST_HASH, null));
    }

    public void acceptConfiguration() {
        prefs.edit().putString(KEY_LAST_HASH, configurationHash()).apply();
    }

    @Nullable
    public String getClientId() {
        return clientId;
    }

    @NonNull
    public String getScope() {
        return scope;
    }

    @NonNull
    public Uri getRedirectUri() {
        return redirectUri;
    }

    @Nullable
    public Uri getDiscoveryUri() {
        return discoveryUri;
    }

    @Nullable
    public Uri getAuthEndpointUri() {
        return authEndpointUri;
    }

    @Nullable
    public Uri getTokenEndpointUri() {
        return tokenEndpointUri;
    }

    @Nullable
    public Uri getRegistrationEndpointUri() {
        return registrationEndpointUri;
    }

    public ConnectionBuilder getConnectionBuilder() {
        return connectionBuilder;
    }
}
