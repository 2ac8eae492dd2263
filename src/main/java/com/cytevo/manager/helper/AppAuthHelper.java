/*
 * Holds the app's AppAuth login state as a singleton. setup must be called first, since every
 * other method relies on the context and AuthStateManager it stores. completeLogin reads the
 * authorization result from the redirect intent and records it; if a code came back, that code is
 * exchanged for tokens. performTokenRequest builds a one-off AuthorizationService, disposes it in
 * its callback and forwards the result to a handler that stores the tokens. refreshAccessToken
 * follows the same path with a refresh request but notifies no listener.
 */
package com.cytevo.manager.helper;

import android.content.Context;
import android.content.Intent;

import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;
import com.cytevo.manager.listener.TaskCompletedListener;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public class AppAuthHelper {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static AppAuthHelper instance;

    private Context context;
    private AuthStateManager mAuthStateManager;
    /**
     * Set by completeLogin and called once the code exchange completes, whether it succeeded or
     * failed; it is never called when the intent carries no authorization code.
     */
    private TaskCompletedListener taskCompletedListener;

    public static AppAuthHelper getInstance() {
        if (instance == null) {
            instance = new AppAuthHelper();
        }
        return instance;
    }

    public void setup(Context context) {
        this.context = context;
        mAuthStateManager = AuthStateManager.getInstance(context);
    }

    /**
     * Also marks the user as logged in for analytics each time it finds the state authorized.
     */
    public boolean isLoggedIn() {
        if (mAuthStateManager.getCurrent().isAuthorized()) {
            FirebaseAnalyticsHelper.setUPLoggedIn();
        }
        return mAuthStateManager.getCurrent().isAuthorized();
    }

    public void completeLogin(Intent intent, TaskCompletedListener taskCompletedListener) {
        this.taskCompletedListener = taskCompletedListener;
        AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        AuthorizationException ex = AuthorizationException.fromIntent(intent);

        // Records the result even when only an error came back, so the stored state reflects a
        // failed login too.
        if (response != null || ex != null) {
            AuthStateManager.getInstance(context).updateAfterAuthorization(response, ex);
        }

        if (response != null && response.authorizationCode != null) {
            // authorization code exchange is required
            AuthStateManager.getInstance(context).updateAfterAuthorization(response, ex);
            exchangeAuthorizationCode(response);
        }
    }

    private void exchangeAuthorizationCode(AuthorizationResponse authorizationResponse) {
        // Builds the token request from the authorization response itself.
        performTokenRequest(authorizationResponse.createTokenExchangeRequest(), this::handleCodeExchangeResponse);
    }

    private void performTokenRequest(TokenRequest request, AuthorizationService.TokenResponseCallback callback) {
        Configuration mConfiguration = Configuration.getInstance(context);
        // This path sends the client secret with HTTP basic authentication.
        ClientAuthentication clientAuth = new ClientSecretBasic(SecretHelper.getSecret());
        AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                .build();
        AuthorizationService authService = new AuthorizationService(context, appAuthConfig);
        authService.performTokenRequest(request, clientAuth, (response, ex) -> {
            // The service is disposed before the callback runs, so it is released even if the
            // handler throws.
            authService.dispose();
            callback.onTokenRequestCompleted(response, ex);
        });
    }

    private void handleCodeExchangeResponse(
            TokenResponse tokenResponse,
            AuthorizationException authException) {

        // Saves the tokens or the error into the shared auth state before the waiting caller is
        // told the login is done.
        AuthStateManager.getInstance(context).updateAfterTokenResponse(tokenResponse, authException);
        taskCompletedListener.onCompleted();
    }

    public void refreshAccessToken() {
        performTokenRequest(
                mAuthStateManager.getCurrent().createTokenRefreshRequest(),
                this::handleAccessTokenResponse);
    }

    private void handleAccessTokenResponse(
            TokenResponse tokenResponse,
            AuthorizationException authException) {
        // Stores the refreshed tokens or the error; callers learn of the result only by reading
        // the auth state again.
        mAuthStateManager.updateAfterTokenResponse(tokenResponse, authException);
    }
}
