/*
 * Shows the signed-in user's profile and plan, driven by the AppAuth state. setup builds the
 * AuthorizationService and wires the views and the logout menu, and every onResume calls
 * fetchUserInfo, which gets fresh tokens and hands them to the private callback. On success the
 * callback decodes the claims, fills in the name, email and avatar, points the card repository at
 * that user, stores the claims in preferences and starts two-way sync before redrawing the plan.
 * On a token failure or on logout, the stored username is cleared, the repository is switched to
 * "EmptyDB" and the login screen is shown. The service is disposed in onDestroy.
 */
package com.cytevo.manager.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnResultGetUserInfoEvent;
import com.cytevo.manager.business.model.Claim;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.ClaimsHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SecretHelper;
import com.cytevo.manager.helper.ServerSettings;
import com.cytevo.manager.helper.Sync2WayHelper;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.helper.appauth.Configuration;
import com.cytevo.manager.ui.fragment.generated.ProfileFragmentGenerated;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientSecretBasic;

import org.json.JSONObject;

public class ProfileFragment extends ProfileFragmentGenerated {

    public static final String TAG = "ProfileFragment";

    private final AtomicReference<JSONObject> mUserInfoJson = new AtomicReference<>();

    private CircleImageView ivUser;
    private TextView tvUserName;
    private TextView tvUserEmail;
    private MaterialButton eFabBuy;
    private MaterialCardView cvSub;
    private TextView tvSubsName;
    private RelativeLayout RL_sub;
    private Toolbar toolbar;
    private AuthStateManager mStateManager;
    private Configuration mConfiguration;
    private AuthorizationService mAuthService;
    private ImageView IV_star;
    private TextView TV_subscriptiontype;
    private TextView TV_startdate;
    private TextView TV_renews_at;
    private LinearLayout LL_subtype;

    private String billingPeriod;
    private String subscriptionpurchase;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // The connection builder from Configuration is passed into the AuthorizationService, so
        // token requests use the same connection settings as the rest of the auth code.
        mStateManager = AuthStateManager.getInstance(getAppCompatActivity());
        mConfiguration = Configuration.getInstance(getAppCompatActivity());
        mAuthService = new AuthorizationService(
                getAppCompatActivity(), new AppAuthConfiguration.Builder()
                .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                .build());

        setupViews();
        setupToolbar();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not only at setup, so tokens are refreshed and the plan redrawn
        // whenever the screen comes back.
        fetchUserInfo();
    }

    private void setupViews() {
        ivUser = getView().findViewById(R.id.iv_user);
        tvUserName = getView().findViewById(R.id.tv_user_name);
        tvUserEmail = getView().findViewById(R.id.tv_user_email);
        eFabBuy = getView().findViewById(R.id.efab_buy);
        eFabBuy.setOnClickListener(view -> navigationHelper.navigateToPreSubscriptionFragment(getAppCompatActivity()));
        cvSub = getView().findViewById(R.id.cv_subs);
        RL_sub = getView().findViewById(R.id.RL_sub);
        tvSubsName = getView().findViewById(R.id.tv_subs_name);
        IV_star = getView().findViewById(R.id.IV_star);
        TV_subscriptiontype = getView().findViewById(R.id.TV_subscriptiontype);
        TV_startdate = getView().findViewById(R.id.TV_startdate);
        TV_renews_at = getView().findViewById(R.id.TV_renews_at);
        LL_subtype = getView().findViewById(R.id.LL_subtype);
        // Draws the plan from values already in preferences; the token callback redraws it once
        // fresh claims have been stored.
        showCurrentPlan();
    }

    private void setupToolbar() {
        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_profile);
        toolbar.getMenu().findItem(R.id.edit_profile).setVisible(false);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.logout) {
                // Local identity is reset before the browser logout: the username is emptied, the
                // Crashlytics user id is updated, and the repository's database user is set before
                // getInstance is called, the same order the token callback uses.
                ManagerPreferencesHelper.getInstance().setProfileUsername("");
                FirebaseCrashlyticsHelper.updateUserId();
                CardRepository.setDatabaseUser("EmptyDB");
                CardRepository.getInstance(getAppCompatActivity());
                logout();
                navigationHelper.navigateToLoginFragment(getAppCompatActivity());
            }
            // Returns true for every item, so each menu click counts as handled here.
            return true;
        });
    }

    /**
     * Initiates a refresh of user info.
     */
    public void fetchUserInfo() {
        // Client authentication for the token endpoint, sent as HTTP Basic credentials built from
        // SecretHelper.
        ClientSecretBasic clientSecretBasic = new ClientSecretBasic(SecretHelper.getSecret());
        // AppAuth refreshes the access token only when needed, then calls the three-argument
        // fetchUserInfo overload with the tokens or an exception.
        mStateManager.getCurrent().performActionWithFreshTokens(mAuthService, clientSecretBasic, this::fetchUserInfo);
    }

    /**
     * Handles the fresh tokens: on failure the user is sent back to login,
     * otherwise the user's claims are shown and stored.
     *
     * @param accessToken User Access token.
     * @param idToken     Jwt Encoded Id.
     * @param ex          Authorization error, or null on success.
     */
    @SuppressLint("SetTextI18n")
    private void fetchUserInfo(String accessToken, String idToken, AuthorizationException ex) {
        // On any exception, including a failed refresh, the log records only whether each token
        // was present, not the tokens themselves. A non-fatal is reported, and local identity is
        // reset as on logout, though the AuthState itself is left as it is.
        if (ex != null) {
            LogHelper.getInstance().info(TAG, "Failed fetchUserInfo");
            LogHelper.getInstance().info(TAG, "Failed AccessToken present: " + (accessToken != null));
            LogHelper.getInstance().info(TAG, "Failed idToken present: " + (idToken != null));
            FirebaseCrashlyticsHelper.nonFatalException(ex);
            ManagerPreferencesHelper.getInstance().setProfileUsername("");
            FirebaseCrashlyticsHelper.updateUserId();
            CardRepository.setDatabaseUser("EmptyDB");
            CardRepository.getInstance(getAppCompatActivity());
            // The toast is skipped only for error code 1007; every other code shows
            // login_failed_tokens before the redirect to login.
            if (ex.code != 1007) {
                Toast.makeText(getAppCompatActivity().getApplicationContext(), R.string.login_failed_tokens, Toast.LENGTH_LONG).show();
            }
            navigationHelper.navigateToLoginFragment(getAppCompatActivity());
        } else {
            // Order matters here. The database user comes from the claim's username before
            // getInstance, and preferences are updated from the claims before showCurrentPlan,
            // which reads the subscription name back from them. The repository and sync get the
            // application context.
            final Claim claim = ClaimsHelper.getClaim(accessToken, idToken);
            tvUserName.setText(claim.getDisplayName());
            tvUserEmail.setText(claim.getUserName());
            Glide.with(getAppCompatActivity()).load(claim.getAvatar()).into(ivUser);
            CardRepository.setDatabaseUser(claim.getUserName());
            ManagerPreferencesHelper.getInstance().updatePreferencesFromClaims(claim);
            FirebaseCrashlyticsHelper.updateUserId();
            CardRepository.getInstance(getAppCompatActivity().getApplicationContext());
            Sync2WayHelper.startSync2Way(getAppCompatActivity().getApplicationContext());
            showCurrentPlan();
        }
    }

    private void logout() {
        // A fresh AuthState keeps only the service configuration and, when present, the last
        // registration response, so the tokens are dropped while the client stays configured for
        // the next login.
        AuthState currentState = mStateManager.getCurrent();
        AuthState clearedState =
                new AuthState(currentState.getAuthorizationServiceConfiguration());
        if (currentState.getLastRegistrationResponse() != null) {
            clearedState.update(currentState.getLastRegistrationResponse());
        }
        mStateManager.replace(clearedState);
        // currentState still holds the old id token after replace, so the URL takes the form
        // <endSessionUri>?id_token_hint=<idToken>&post_logout_redirect_uri=<redirectUri>, with the
        // values appended as they are.
        final String endSessionUrl = ServerSettings.getEndSessionUri() + "?id_token_hint=";
        final String returnUrl = "&post_logout_redirect_uri=";
        final String logoutReturnUrl = ServerSettings.getRedirectUri();
        final String endString = endSessionUrl + currentState.getIdToken() + returnUrl + logoutReturnUrl;
        ManagerPreferencesHelper.getInstance().userLoggedOut();
        final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        // The end-session page opens in a Custom Tab in a new task, and NO_HISTORY keeps it out of
        // the back stack.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getAppCompatActivity(), Uri.parse(endString));
    }

    private void showCurrentPlan() {
        // Uses the subscription name, which besides the tiers can be "premium".
        String subtype = ManagerPreferencesHelper.getInstance().getSubscriptionName();

        setCardColor(subtype);
    }

    /**
     * "free" and "premium" match ignoring case, and the four tiers by case-sensitive prefix;
     * anything else leaves the card unchanged. The free branch shows the buy button and hides the
     * star, while the other branches set a 2px stroke, show the star and fill in the details
     * through setSubValue.
     */
    private void setCardColor(final String subtype) {
        if (subtype.equalsIgnoreCase("free")) {
            eFabBuy.setVisibility(View.VISIBLE);
            tvSubsName.setText("Free");
            cvSub.setCardBackgroundColor(getResources().getColor(R.color.colorWindowBackground));
            cvSub.setStrokeColor(Color.WHITE);
            cvSub.setStrokeWidth(0);
            // Sub type free
            IV_star.setVisibility(View.GONE);
            // The button text depends on the trial flag: get_premium once the premium trial has
            // been used, try_premium_free before that.
            if (ManagerPreferencesHelper.getInstance().getUsedPremiumTrial())
                eFabBuy.setText(R.string.get_premium);
            else
                eFabBuy.setText(R.string.try_premium_free);
        } else if (subtype.startsWith("common")) {
            tvSubsName.setText("Common");
            IV_star.setVisibility(View.VISIBLE);
            cvSub.setStrokeWidth(2);
            setSubValue();
        } else if (subtype.startsWith("uncommon")) {
            tvSubsName.setText("Uncommon");
            IV_star.setVisibility(View.VISIBLE);
            cvSub.setStrokeWidth(2);
            setSubValue();
        } else if (subtype.startsWith("rare")) {
            tvSubsName.setText("Rare");
            cvSub.setStrokeWidth(2);
            IV_star.setVisibility(View.VISIBLE);
            setSubValue();
        } else if (subtype.startsWith("mythic")) {
            tvSubsName.setText("Mythic");
            cvSub.setStrokeWidth(2);
            setSubValue();
            IV_star.setVisibility(View.VISIBLE);
        } else if (subtype.equalsIgnoreCase("premium")) {
            tvSubsName.setText("premium");
            IV_star.setVisibility(View.VISIBLE);
            cvSub.setStrokeWidth(2);
            setSubValue();
        }
    }

    private void setSubValue() {
        // Paid plans hide the buy button and show the billing period along with the start and
        // renewal dates.
        eFabBuy.setVisibility(View.GONE);
        if (ManagerPreferencesHelper.getInstance().getSubscriptionName().equalsIgnoreCase("free"))
            LL_subtype.setVisibility(View.GONE);
        else
            LL_subtype.setVisibility(View.VISIBLE);

        TV_subscriptiontype.setText("Subscription type: " + ManagerPreferencesHelper.getInstance().getBillingPeriod());
        String pattern = "dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Both times are stored as epoch seconds, hence ofEpochSecond. SimpleDateFormat uses the
        // device's default time zone, so under UTC a value of 86400 shows as 02/01/1970.
        long startTime = ManagerPreferencesHelper.getInstance().getSubscriptionStartTime();
        long expireTime = ManagerPreferencesHelper.getInstance().getSubscriptionExpireTime();
        Instant startInstant = Instant.ofEpochSecond(startTime);
        Instant expireInstant = Instant.ofEpochSecond(expireTime);
        final Date startdate = Date.from(startInstant);
        final Date expiredate = Date.from(expireInstant);
        String start_time = simpleDateFormat.format(startdate);
        String expire_time = simpleDateFormat.format(expiredate);
        TV_startdate.setText("Start date: " + start_time);
        TV_renews_at.setText("Renews at: " + expire_time);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before setup has built the service; dispose
        // releases what the AuthorizationService holds.
        if (mAuthService != null) {
            mAuthService.dispose();
        }
    }

    /**
     * This screen takes user info from the token callback, so this event is ignored.
     */
    @Override
    public void HandleOnResultGetUserInfoEvent(OnResultGetUserInfoEvent event) {
    }

    @Override
    public void HandleOnErrorEvent(final OnErrorEvent event) {
    }
}
