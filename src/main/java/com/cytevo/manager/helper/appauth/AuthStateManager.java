/*
 * Keeps a single AuthState for the process: getCurrent loads it lazily from the "AuthState"
 * preferences store on first use, and every change goes through replace, which saves it before
 * caching it. Each update method takes the cached state, applies the library's update to that same
 * object, then calls replace, so memory and storage stay in step. The public methods synchronize
 * on the instance, and reads and writes of the preferences also hold prefsLock.
 */
package com.cytevo.manager.helper.appauth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevo.appbase.helper.LogHelper;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The one AuthState of the app, kept as JSON in shared preferences. Every update is written
 * back at once, so the sign-in survives a restart.
 */
public class AuthStateManager {

    private static final String TAG = "AuthStateManager";
    private static final String STORE_NAME = "AuthState";
    private static final String KEY_STATE = "state";

    private static AuthStateManager instance;

    private final SharedPreferences prefs;
    private final ReentrantLock prefsLock = new ReentrantLock();
    private AuthState currentAuthState;

    public static synchronized AuthStateManager getInstance(@NonNull Context context) {
        if (instance == null) {
            // The application context is kept when there is one, so the singleton does not hold on
            // to the activity that first asked for it; the given context is used only when
            // getApplicationContext returns null.
            instance = new AuthStateManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private AuthStateManager(Context context) {
        prefs = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public synchronized AuthState getCurrent() {
        if (currentAuthState == null) {
            currentAuthState = readState();
        }
        return currentAuthState;
    }

    @NonNull
    public synchronized AuthState replace(@NonNull AuthState state) {
        // The state is written before it is cached. If the commit fails, writeState throws and the
        // cached field is not reassigned.
        writeState(state);
        currentAuthState = state;
        return state;
    }

    @NonNull
    public synchronized AuthState updateAfterAuthorization(@Nullable AuthorizationResponse response, @Nullable AuthorizationException ex) {
        AuthState current = getCurrent();
        // The library records either the response or the exception in the state, and the result is
        // stored either way.
        current.update(response, ex);
        return replace(current);
    }

    @NonNull
    public synchronized AuthState updateAfterTokenResponse(@Nullable TokenResponse response, @Nullable AuthorizationException ex) {
        AuthState current = getCurrent();
        current.update(response, ex);
        return replace(current);
    }

    @NonNull
    public synchronized AuthState updateAfterRegistration(RegistrationResponse response, AuthorizationException ex) {
        AuthState current = getCurrent();
        // A registration error leaves the state untouched and nothing is written, unlike the
        // authorization and token updates, which store the error as well.
        if (ex != null) {
            return current;
        }
        current.update(response);
        return replace(current);
    }

    /**
     * Refreshes the tokens now, even when the access token has not expired (e.g. after a purchase
     * changed the claims), and stores the result.
     */
    public void forceRefreshToken(AuthorizationService service, ClientAuthentication clientAuth) {
        // The method is not synchronized itself. The callback may run later, and it reaches
        // storage through replace, which is synchronized.
        AuthState current = getCurrent();
        current.setNeedsTokenRefresh(true);
        current.performActionWithFreshTokens(service, clientAuth, (accessToken, idToken, ex) -> {
            if (ex != null) {
                LogHelper.getInstance().error(TAG, "Token refresh failed", ex);
            }
            // The state is saved after a failed refresh as well as after a successful one, so the
            // needs-refresh flag set above is persisted too.
            replace(current);
        });
    }

    @NonNull
    private AuthState readState() {
        prefsLock.lock();
        try {
            String currentState = prefs.getString(KEY_STATE, null);
            // With nothing stored yet, an empty AuthState is returned, which means not signed in.
            if (currentState == null) {
                return new AuthState();
            }
            try {
                return AuthState.jsonDeserialize(currentState);
            } catch (JSONException ex) {
                LogHelper.getInstance().error(TAG, "Failed to deserialize stored auth state - discarding", ex);
                return new AuthState();
            }
        } finally {
            prefsLock.unlock();
        }
    }

    private void writeState(@Nullable AuthState state) {
        prefsLock.lock();
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // Passing null removes the key. replace never does this, because its parameter is
            // non-null.
            if (state == null) {
                editor.remove(KEY_STATE);
            } else {
                editor.putString(KEY_STATE, state.jsonSerializeString());
            }
            // commit writes synchronously and returns false on failure, which is turned into an
            // exception here.
            if (!editor.commit()) {
                throw new IllegalStateException("Failed to write state to shared prefs");
            }
        } finally {
            prefsLock.unlock();
        }
    }
}
