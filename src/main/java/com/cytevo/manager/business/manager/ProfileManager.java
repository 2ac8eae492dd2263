/*
 * Reads the signed-in user's profile and registers this device with the server, both using the
 * user's OpenID tokens. HandleInitializeAction must run first, because it builds the client
 * authentication, the AuthorizationService and the AuthStateManager that both handlers use. Each
 * handler first checks that the current auth state is authorized. It then asks that state for
 * fresh tokens and does its work in the callback. A token refresh failure becomes an error event
 * carrying the exception's code and message.
 */
package com.cytevo.manager.business.manager;

import android.os.Build;

import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.enumeration.PlatformType;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.api.UserDeviceAPI;
import com.cytevo.manager.api.model.UserDeviceModel;
import com.cytevo.manager.business.action.GetNewUserDeviceAction;
import com.cytevo.manager.business.action.GetUserInfoAction;
import com.cytevo.manager.business.manager.generated.ProfileManagerGenerated;
import com.cytevo.manager.business.model.Claim;
import com.cytevo.manager.business.model.ProfileModel;
import com.cytevo.manager.helper.ClaimsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SecretHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;

import java.util.Date;
import java.util.UUID;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretPost;

/**
 * Singleton for the signed-in user: the profile from the sign-in claims, and the registration of
 * this device with the server (the sync tells devices apart by it).
 */
public class ProfileManager extends ProfileManagerGenerated {
    private static final String TAG = "ProfileManager";
    private static ProfileManager instance;

    private AuthStateManager mStateManager;
    private AuthorizationService mAuthService;
    private ClientAuthentication clientAuth;

    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    private ProfileManager() {
        super();
    }

    @Override
    public void HandleInitializeAction() {
        // Uses the client secret as client authentication for token refreshes; ClientSecretPost
        // sends it in the request body.
        clientAuth = new ClientSecretPost(SecretHelper.getSecret());
        Configuration configuration = Configuration.getInstance(context);
        // Token refreshes go through the configuration's connection builder.
        mAuthService = new AuthorizationService(context, new AppAuthConfiguration.Builder().setConnectionBuilder(configuration.getConnectionBuilder()).build());
        mStateManager = AuthStateManager.getInstance(context);
    }

    /**
     * Answers with the profile in the claims of fresh tokens; an error event when signed out or the
     * tokens cannot be refreshed.
     */
    @Override
    public void HandleGetUserInfoAction(GetUserInfoAction action) {
        if (!mStateManager.getCurrent().isAuthorized()) {
            // The 401 reports being signed out with the same code as an HTTP unauthorized answer.
            sendOnErrorEvent(action, 401, "not signed in");
            return;
        }
        // The callback runs once tokens are fresh; a refresh failure arrives as ex, and its code
        // is passed on unchanged as the event's error code.
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, (accessToken, idToken, ex) -> {
            if (ex != null) {
                sendOnErrorEvent(action, ex.code, ex.getMessage());
                return;
            }
            // The profile holds only what ClaimsHelper reads from the access and id tokens.
            Claim claim = ClaimsHelper.getClaim(accessToken, idToken);
            ProfileModel profile = new ProfileModel();
            profile.setDisplayName(claim.getDisplayName());
            profile.setUserName(claim.getUserName());
            profile.setAvatar(claim.getAvatar());
            sendOnResultGetUserInfoEvent(action, profile);
        });
    }

    /**
     * Registers this installation with the server (the action's device, or one built for this
     * device) and keeps its installation id. Signed out there is nothing to register.
     */
    @Override
    public void HandleGetNewUserDeviceAction(GetNewUserDeviceAction action) {
        if (!mStateManager.getCurrent().isAuthorized()) {
            // Unlike the profile read, being signed out sends no error event here, so a caller
            // waiting on this action gets no answer.
            return;
        }
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientAuth, (accessToken, idToken, ex) -> {
            if (ex != null) {
                sendOnErrorEvent(action, ex.code, ex.getMessage());
                return;
            }
            try {
                ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
                // A device supplied by the caller keeps its own installation and push ids;
                // otherwise an empty device is filled in.
                UserDeviceModel device = action.getUserDevice() != null ? action.getUserDevice() : new UserDeviceModel();
                if (StringHelper.isNullOrEmpty(device.getInstallationId())) {
                    String installation = preferences.getUserDeviceInstallation();
                    // The installation id is chosen in this order: the device's own, then the
                    // stored one, then a new random UUID. For example, a first registration with
                    // nothing stored sends a fresh UUID and saves it after a 2xx answer, so later
                    // registrations reuse it.
                    device.setInstallationId(StringHelper.isNullOrEmpty(installation) ? UUID.randomUUID().toString() : installation);
                }
                if (StringHelper.isNullOrEmpty(device.getFirebaseInstanceId())) {
                    device.setFirebaseInstanceId(preferences.getUserDeviceFirebaseInstance());
                }
                // Platform, names, enabled flag and open date are always overwritten, even on a
                // device the caller supplied.
                device.setPlatform(PlatformType.Android);
                device.setName(Build.DEVICE);
                device.setDeviceModel(Build.MODEL);
                device.setEnabled(true);
                device.setLastOpenDate(new Date());

                APIResponseWrapper response = new UserDeviceAPI().createUserDevice(accessToken, device, false);
                // Any 2xx code counts as success, for example 201. A 409 sends an error event and
                // leaves the stored installation id as it was.
                if (response.getHttpCode() >= 200 && response.getHttpCode() < 300) {
                    preferences.setUserDeviceInstallation(device.getInstallationId());
                } else {
                    sendOnErrorEvent(action, response.getHttpCode(), "device registration failed");
                }
            } catch (Exception e) {
                logHelper.error(TAG, "device registration failed", e);
                // Code 0 marks a local failure rather than an HTTP status; String.valueOf turns a
                // null message into the text "null".
                sendOnErrorEvent(action, 0, String.valueOf(e.getMessage()));
            }
        });
    }
}
