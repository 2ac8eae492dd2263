/*
 * Runs an OAuth authorization-code login through AppAuth. setup disables the login controls and
 * calls initAppAuth, which resets or keeps the stored AuthState and queues initializeAppAuth on a
 * single-thread executor. That chain first obtains a service configuration (stored, built from
 * configured endpoints, or fetched by discovery). It then obtains a client id (configured,
 * previously registered, or newly registered), builds the AuthorizationRequest, prepares a Custom
 * Tabs intent and enables the controls. A click checks connectivity and submits doAuth, which
 * waits on mAuthIntentLatch for that intent and then opens the browser with a PendingIntent back
 * to MainActivity.
 */
package com.cytevo.manager.ui.fragment;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;
import com.cytevo.manager.ui.activity.MainActivity;
import com.cytevo.manager.ui.fragment.generated.LoginFragmentGenerated;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.browser.BrowserMatcher;

public class LoginFragment extends LoginFragmentGenerated {

    public static final String TAG = "LoginFragment";

    /**
     * Recreated by recreateAuthorizationService on each initialization run and disposed in
     * onDestroy; the warm-up task and doAuth read it on the executor thread.
     */
    private AuthorizationService mAuthService;

    private Configuration mConfiguration;

    private AuthStateManager mAuthStateManager;

    /**
     * A single worker thread, so initialization, intent warm-up and doAuth run in submission order
     * off the UI thread; replaced in initAppAuth, and in onStart when already shut down.
     */
    private ExecutorService mExecutor;
    /**
     * Starts at a count of one; doAuth blocks on it until the warm-up task stores the Custom Tabs
     * intent. warmUpBrowser assigns a fresh latch each time it runs, so doAuth waits on whichever
     * instance it reads when it starts.
     */
    private CountDownLatch mAuthIntentLatch=new CountDownLatch(1);

    /**
     * These are written on one thread (executor or UI) and read on another, hence AtomicReference;
     * the request and intent are reset to null whenever the service is recreated.
     */
    private final AtomicReference<String> mClientId=new AtomicReference<>();
    private final AtomicReference<AuthorizationRequest> mAuthRequest=new AtomicReference<>();
    private final AtomicReference<CustomTabsIntent> mAuthIntent=new AtomicReference<>();

    /**
     * Lets AppAuth open the authorization page in any installed browser.
     */
    private BrowserMatcher mBrowserMatcher= AnyBrowserMatcher.INSTANCE;

    private final View.OnClickListener loginClickListener = _v -> startAuth();
    private boolean clientInitialized = false;

    /**
     * Shared entry point for both login controls and the retry dialog. With a connection, doAuth
     * is queued behind any initialization work still on the executor; without one, the retry
     * dialog is shown instead.
     */
    private void startAuth(){
        if (isNetworkAvailable(getAppCompatActivity())) {

            LogHelper.getInstance().debug(TAG, "NetworkAvailable");
            mExecutor.submit(this::doAuth);
        }
        else {

            LogHelper.getInstance().debug(TAG, "Network unnavailable");
            InternetConnectionDialog(getAppCompatActivity());
        }
    }
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected void setup(Bundle _savedInstanceState) {
        super.setup(_savedInstanceState);

        // The controls start disabled and faded; warmUpBrowser enables and recolours them once the
        // auth request exists, and the latch in doAuth covers the short gap until the intent is
        // built.
        Button btnLogin = (Button) getView().findViewById(R.id.btn_login);
        btnLogin.setEnabled(false);

        LinearLayout ll_login = (LinearLayout) getView().findViewById(R.id.ll_login);
        TextView TV_login = (TextView) getView().findViewById(R.id.TV_login);
        ll_login.setEnabled(false);
        btnLogin.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.fade_color));
        TV_login.setTextColor(ContextCompat.getColor(getActivity(), R.color.fade_color));
        // The surrounding layout and the button both lead to startAuth.
        ll_login.setOnClickListener(loginClickListener);
        btnLogin.setOnClickListener(loginClickListener);

        initAppAuth();
    }

    /**
     * Runs on the executor. Blocks until the warm-up task counts down the latch, then builds a
     * completion intent for MainActivity carrying Constants.APP_AUTH set to APP_AUTH_SUCCESS. It
     * hands AppAuth the stored request, that PendingIntent and the Custom Tabs intent; AppAuth
     * opens the browser and sends the PendingIntent when the flow completes.
     */
    private void doAuth() {
        try {
            LogHelper.getInstance().debug(TAG, "mAuthIntentLatch.await() started");
            mAuthIntentLatch.await();
            LogHelper.getInstance().debug(TAG, "mAuthIntentLatch.await() ended");
        } catch (InterruptedException ex) {
            FirebaseCrashlyticsHelper.nonFatalException(ex);
            LogHelper.getInstance().error(TAG, "Interrupted while waiting for auth intent", ex);
        }

        Intent completionIntent=new Intent(getActivity(), MainActivity.class);
        completionIntent.putExtra(Constants.APP_AUTH, Constants.APP_AUTH_SUCCESS);

        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers this
        // intent to it instead of stacking a new instance.
        completionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        LogHelper.getInstance().debug(TAG, "mAuthService.performAuthorizationRequest started");

        PendingIntent successIntent = null;
        try {
            // Request code 0; FLAG_MUTABLE leaves the intent open to extras added when it is sent.
            // If creation throws, successIntent stays null and is passed on as null.
            successIntent = PendingIntent.getActivity(
                    getActivity(),
                    0,
                    completionIntent,
                    PendingIntent.FLAG_MUTABLE);
        }
        catch (Exception ex){
            FirebaseCrashlyticsHelper.nonFatalException(ex);
            LogHelper.getInstance().error(TAG, "PendingIntent.getActivity exception", ex);
        }

        mAuthService.performAuthorizationRequest(
                mAuthRequest.get(),
                successIntent,
                mAuthIntent.get());
        LogHelper.getInstance().debug(TAG, "mAuthService.performAuthorizationRequest ended");
    }

    /**
     * Runs on the UI thread from setup. Any previous executor is shut down so it accepts no
     * further tasks, and a new one replaces it. Auth state and configuration come from their
     * singletons. When the configuration is invalid nothing is queued, so the login controls stay
     * disabled.
     */
    private void initAppAuth() {

        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        mExecutor = Executors.newSingleThreadExecutor();

        mAuthStateManager=AuthStateManager.getInstance(getActivity());
        mConfiguration= Configuration.getInstance(getActivity());

        if (!mConfiguration.isValid()) {
            return;
        }

        // A changed configuration makes the stored tokens and registration unusable, so the state
        // is replaced with an empty AuthState and the new configuration is marked as accepted.
        if (mConfiguration.hasConfigurationChanged()) {
            AuthState temp = new AuthState();
            mAuthStateManager.replace(temp);
            mConfiguration.acceptConfiguration();
        }
        else{
            // drop a stored auth state that still points at the old token endpoint host
            if (mAuthStateManager.getCurrent() != null
                    && mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration() != null
                    && mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration().tokenEndpoint != null
                    && mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration().tokenEndpoint.toString().contains("auth.vendor.example")) {
                AuthState temp = new AuthState();
                mAuthStateManager.replace(temp);
                LogHelper.getInstance().debug(TAG, "initAppAuth found vendor authstate. deleted.");
            }
        }

        // The rest of initialization, including any network calls, continues on the executor.
        mExecutor.submit(this::initializeAppAuth);
    }

    /**
     * Executor thread. Tries three sources for the service configuration, in order: one already in
     * the stored AuthState, one built from the three configured endpoint URIs when no discovery
     * URI is set, or an asynchronous fetch of the discovery document. The first two call
     * initializeClient directly; the fetch continues through its callback.
     */
    private void initializeAppAuth() {

        recreateAuthorizationService();

        if (mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration() != null) {
            // configuration is already created, skip to client initialization
            initializeClient();
            return;
        }

        if (mConfiguration.getDiscoveryUri() == null) {
            // no discovery URI: build the configuration from the configured endpoints
            AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                    mConfiguration.getAuthEndpointUri(),
                    mConfiguration.getTokenEndpointUri(),
                    mConfiguration.getRegistrationEndpointUri()
            );
            mAuthStateManager.replace(new AuthState(config));

            initializeClient();
            return;
        }

        // fetchFromUrl returns at once and reports through handleConfigurationRetrievalResult,
        // using the configuration's connection builder for the HTTP request.
        AuthorizationServiceConfiguration.fetchFromUrl(
                mConfiguration.getDiscoveryUri(),
                this::handleConfigurationRetrievalResult,
                mConfiguration.getConnectionBuilder());

    }

    /**
     * The previous service is disposed before a new one is made, and the request and intent are
     * cleared so that ones built for an earlier service are not reused.
     */
    private void recreateAuthorizationService() {
        if (mAuthService != null) {
            mAuthService.dispose();
        }
        mAuthService = createAuthorizationService();
        mAuthRequest.set(null);
        mAuthIntent.set(null);
    }

    private AuthorizationService createAuthorizationService() {

        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        builder.setBrowserMatcher(mBrowserMatcher);
        builder.setConnectionBuilder(mConfiguration.getConnectionBuilder());

        return new AuthorizationService(getActivity(), builder.build());
    }

    /**
     * A null config ends initialization silently, with the error unused and the login controls
     * still disabled. On success the fetched configuration becomes the new AuthState and
     * initializeClient is queued back onto the executor.
     */
    private void handleConfigurationRetrievalResult(
            AuthorizationServiceConfiguration config,
            AuthorizationException ex) {

        if (config == null) {
            return;
        }

        mAuthStateManager.replace(new AuthState(config));

        mExecutor.submit(this::initializeClient);
    }

    /**
     * Tries three client id sources, in order: the configured id, then the id from the last stored
     * registration response, otherwise dynamic registration. Registration uses the configuration's
     * redirect URI and client_secret_basic authentication. The first two continue on the UI thread
     * because initializeAuthRequest updates views.
     */
    private void initializeClient() {

        clientInitialized = true;

        if (mConfiguration.getClientId() != null) {

            mClientId.set(mConfiguration.getClientId());
            getActivity().runOnUiThread(this::initializeAuthRequest);
            return;
        } else {

            // WrongThread inference is incorrect for lambdas
            // noinspection WrongThread
            RegistrationResponse lastResponse =
                    mAuthStateManager.getCurrent().getLastRegistrationResponse();
            if (lastResponse != null) {
                mClientId.set(lastResponse.clientId);
                getActivity().runOnUiThread(this::initializeAuthRequest);
                return;
            }

            RegistrationRequest registrationRequest = new RegistrationRequest.Builder(
                    // WrongThread inference is incorrect for lambdas
                    // noinspection WrongThread
                    mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                    Collections.singletonList(mConfiguration.getRedirectUri()))
                    .setTokenEndpointAuthenticationMethod(ClientSecretBasic.NAME)
                    .build();

            mAuthService.performRegistrationRequest(
                    registrationRequest,
                    this::handleRegistrationResponse);
        }
    }

    /**
     * The response or error is written to the auth state first, so a later run can reuse the
     * registration through getLastRegistrationResponse. A null response stops the chain here.
     */
    private void handleRegistrationResponse(RegistrationResponse response, AuthorizationException ex) {

        mAuthStateManager.updateAfterRegistration(response, ex);
        if (response == null) {
            return;
        }

        mClientId.set(response.clientId);
        initializeAuthRequest();
    }

    /**
     * Order matters: the warm-up task reads mAuthRequest, so createAuthRequest must store it
     * first.
     */
    private void initializeAuthRequest() {
        createAuthRequest();
        warmUpBrowser();
    }

    /**
     * Builds a code-flow request from the stored service configuration, the resolved client id,
     * and the configured redirect URI and scope.
     */
    private void createAuthRequest() {
        AuthorizationRequest.Builder authRequestBuilder=new AuthorizationRequest.Builder(
                // WrongThread inference is incorrect for lambdas
                // noinspection WrongThread
                mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                mClientId.get(),
                ResponseTypeValues.CODE,
                mConfiguration.getRedirectUri()
        ).setScope(mConfiguration.getScope());

        mAuthRequest.set(authRequestBuilder.build());
    }

    /**
     * Takes a fresh latch and queues the Custom Tabs intent build from the request URI on the
     * executor. It then enables and recolours the login controls without waiting for that task.
     * Any exception, such as a missing view, is reported as non-fatal and leaves the controls
     * disabled.
     */
    private void warmUpBrowser() {

        try {
            mAuthIntentLatch = new CountDownLatch(1);
            mExecutor.execute(() -> {
                // Reads the service and request when the task runs, not when it was queued.
                AuthorizationService authService = mAuthService;
                AuthorizationRequest authRequest = mAuthRequest.get();
                CustomTabsIntent.Builder builder =
                        authService.createCustomTabsIntentBuilder(authRequest.toUri());

                mAuthIntent.set(builder.build());
                mAuthIntentLatch.countDown();
            });
            LogHelper.getInstance().debug(TAG, "warmUpBrowser finished");

            Button btnLogin = (Button) getView().findViewById(R.id.btn_login);
            btnLogin.setEnabled(true);
            LinearLayout ll_login = (LinearLayout) getView().findViewById(R.id.ll_login);
            TextView TV_login = (TextView) getView().findViewById(R.id.TV_login);
            ll_login.setEnabled(true);
            btnLogin.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.colorAccent));
            TV_login.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        }catch (Exception ex){
            FirebaseCrashlyticsHelper.nonFatalException(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A shut-down executor rejects new tasks, such as the doAuth that startAuth submits, so a
        // fresh one is created here.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mExecutor != null) {
            mExecutor.shutdown();
        }

        if (mAuthService != null) {
            mAuthService.dispose();
        }
    }

    /**
     * Null ConnectivityManager gives false. Above API 23 the active network counts as available
     * only with a cellular, Wi-Fi or Ethernet transport; a null capabilities result gives false.
     * API 23 and below fall back to NetworkInfo.isConnected, and an exception there is reported
     * and yields false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    }

                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {

                try {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        return true;
                    }
                } catch (Exception ex) {
                    FirebaseCrashlyticsHelper.nonFatalException(ex);
                    ex.printStackTrace();
                }
            }
        }
        return false;

    }

    /**
     * Builds a modal, untitled, centred dialog that only the retry button closes; the transparent
     * background set second replaces the white one. Retry always dismisses it but calls startAuth
     * only if a connection is now present; otherwise the user must tap login again.
     */
    private void InternetConnectionDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        dialog.setContentView(R.layout.dialog_internet_connection);

        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);

        Button button = (Button) dialog.findViewById(R.id.BT_retry);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (isNetworkAvailable(getAppCompatActivity())) {

                    startAuth();
                }
            }
        });

        dialog.show();
    }

    /**
     * Error events are ignored on this screen.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent _event) {

    }

}
