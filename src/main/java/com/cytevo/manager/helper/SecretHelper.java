package com.cytevo.manager.helper;

/**
 * The OAuth client secret the app authenticates with at the token endpoint. It comes from the
 * server setting (assets/server.properties), the same one the sign-in stand-in reads.
 */
public class SecretHelper {

    private SecretHelper() {
    }

    public static String getSecret() {
        return ServerSettings.getClientSecret();
    }
}
