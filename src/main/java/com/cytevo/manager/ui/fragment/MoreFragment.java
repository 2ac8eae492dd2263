/*
 * Builds the "More" tab: menu rows that each open another screen through navigationHelper, a label
 * naming the chosen marketplace, and a profile header whose look and tap target depend on whether
 * the user is logged in. setup lets the base class prepare first, then setupViews looks up the
 * views and gives the menu rows one shared click listener, then changeLoginLabel fills the profile
 * header. The order matters because changeLoginLabel writes to profile views that setupViews
 * stores in fields. The bottom navigation item for this screen is navigation_more_fragment.
 */
package com.cytevo.manager.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytevo.appbase.helper.ResourceHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.AppAuthHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.ui.fragment.generated.MoreFragmentGenerated;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MoreFragment extends MoreFragmentGenerated {

    public static final String TAG = "MoreFragment";

    private TextView tvProfile;
    private TextView tvProfileSecondRow;
    private ImageView TV_profileimage;
    private RelativeLayout LL_profile;

    private Toolbar toolbar;
    private AppAuthHelper appAuthHelper = AppAuthHelper.getInstance();

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    protected void setup(Bundle inState) {
        super.setup(inState);
        // Must run before changeLoginLabel, which uses tvProfile, tvProfileSecondRow,
        // TV_profileimage and LL_profile assigned here; swapping the two calls would leave those
        // fields null when they are used.
        setupViews();
        changeLoginLabel();
    }

    private void setupViews() {
        LinearLayout llMarketplaces = getView().findViewById(R.id.ll_marketplaces);
        TextView tvSubscriptions = getView().findViewById(R.id.tv_subscriptions);
        TextView tvAbout = getView().findViewById(R.id.tv_about);
        TextView tvHelpAndSupport = getView().findViewById(R.id.tv_help_and_support);
        TextView tvSettings = getView().findViewById(R.id.tv_settings);
        TextView tvMovers = getView().findViewById(R.id.tv_movers);
        TextView tvTextSearch = getView().findViewById(R.id.tv_text_search);

        // All seven rows share itemListener, which picks the destination by view id, so a new row
        // needs both a listener here and a case there.
        tvMovers.setOnClickListener(itemListener);
        tvSettings.setOnClickListener(itemListener);
        tvAbout.setOnClickListener(itemListener);
        tvHelpAndSupport.setOnClickListener(itemListener);
        llMarketplaces.setOnClickListener(itemListener);
        tvSubscriptions.setOnClickListener(itemListener);
        tvTextSearch.setOnClickListener(itemListener);
        // Profile views go into fields because changeLoginLabel and the Glide callback use them
        // after this method returns.
        tvProfile = getView().findViewById(R.id.tv_profile);
        LL_profile = getView().findViewById(R.id.LL_profile);
        TV_profileimage = getView().findViewById(R.id.TV_profileimage);
        tvProfileSecondRow = getView().findViewById(R.id.tv_profile_second_row);
        TextView tvMarketCurrent = getView().findViewById(R.id.tv_marketplaces_current);
        tvMarketCurrent.setText(getCurrentMarketName());
        toolbar = getView().findViewById(R.id.toolbar);
    }

    /**
     * Maps the stored marketplace label to a display name; a label matching no case falls back to
     * market_tcgplayer, set before the switch. For example "mkm" gives market_cardmarket, while
     * any other label such as "xyz" gives market_tcgplayer.
     */
    private String getCurrentMarketName() {
        String marketName = getString(R.string.market_tcgplayer);
        switch (ManagerPreferencesHelper.getInstance().getMarketplaceLabel()) {
            case "tcgplayer":
                marketName = getString(R.string.market_tcgplayer);
                break;
            case "mkm":
                marketName = getString(R.string.market_cardmarket);
                break;
            case "cardkingdom":
                marketName = getString(R.string.market_card_kingdom);
                break;
            case "mtgmint":
                marketName = getString(R.string.market_mtg_mint_card);
                break;
        }
        return marketName;
    }

    /**
     * Logged in: shows display name and username in white on a black header, loads the avatar and
     * makes a tap open the profile. Logged out: the header takes the accent colour and a tap opens
     * login; the text views are not touched in this branch.
     */
    private void changeLoginLabel() {
        if (AppAuthHelper.getInstance().isLoggedIn()) {
            tvProfile.setText(ManagerPreferencesHelper.getInstance().getProfileDisplayName());
            tvProfileSecondRow.setText(ManagerPreferencesHelper.getInstance().getProfileUsername());
            tvProfileSecondRow.setTextColor(ResourceHelper.getColor(getAppCompatActivity(), R.color.material_white));
            tvProfile.setTextColor(ResourceHelper.getColor(getAppCompatActivity(), R.color.material_white));

            LL_profile.setBackgroundColor(ResourceHelper.getColor(getAppCompatActivity(), R.color.material_black));

            // Asks Glide for a 120 by 120 pixel image, combined below with a circle crop and a
            // placeholder.
            RequestOptions myOptions = new RequestOptions()
                    .override(120, 120);

            Glide.with(getAppCompatActivity())
                    .load(ManagerPreferencesHelper.getInstance().getProfileAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.placeholderOf(R.drawable.bottom_sheet_rounded))
                    .apply(myOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            TV_profileimage.setImageDrawable(resource);
                        }
                    });
            LL_profile.setOnClickListener(view -> {
                MoreFragment.this.navigateProfile();
            });
        } else {
            LL_profile.setBackgroundColor(ResourceHelper.getColor(getAppCompatActivity(), R.color.colorAccent));
            LL_profile.setOnClickListener(view -> {

                navigationHelper.navigateToLoginFragment(MoreFragment.this.getAppCompatActivity());

            });
        }
    }

    /**
     * Rechecks login at tap time, since the listener was chosen when the header was drawn. If a
     * fragment tagged "ProfileFragment" already exists, pops back to it (flag 0 keeps that entry
     * and removes only those above it) instead of adding a second copy.
     */
    private void navigateProfile() {

        if (appAuthHelper.isLoggedIn()) {
            if (getFragmentManager().findFragmentByTag("ProfileFragment") == null) {
                navigationHelper.navigateToProfileFragment(getAppCompatActivity());
            } else {
                getFragmentManager().popBackStackImmediate("ProfileFragment", 0);
            }
        } else {
            navigationHelper.navigateToLoginFragment(getAppCompatActivity());
        }
    }


    /**
     * A view id that matches no case does nothing.
     */
    private final View.OnClickListener itemListener = view -> {
        switch (view.getId()) {
            case R.id.ll_marketplaces:
                navigationHelper.navigateToMarketplacesFragment(getAppCompatActivity());
                break;
            case R.id.tv_subscriptions:
                navigationHelper.navigateToPreSubscriptionFragment(getAppCompatActivity());
                break;
            case R.id.tv_about:
                navigationHelper.navigateToAboutFragment(getAppCompatActivity());
                break;
            case R.id.tv_help_and_support:
                navigationHelper.navigateToHelpAndSupportFragment(getAppCompatActivity());
                break;
            case R.id.tv_settings:
                navigationHelper.navigateToSettingsFragment(getAppCompatActivity());
                break;
            case R.id.tv_movers:
                navigationHelper.navigateToMoversHolderFragment(getAppCompatActivity());
                break;
            case R.id.tv_text_search:
                navigationHelper.navigateToTextSearchFragment(getAppCompatActivity());
                break;
        }

    };

    @Override
    protected Integer getBottomNavigationId() {
        return R.id.navigation_more_fragment;
    }
}
