/*
 * Shows the premium subscription screen: it labels the buy area from the login and trial state,
 * asks the Play Billing library for the subscription SKUs to fill in prices and the current plan,
 * and starts a purchase for the chosen plan. Two clickable cards switch the planSelected string
 * between "year" and "month", and the buy button turns that string into a SKU id for
 * SubscriptionManager. The SKU callback reads the views and usedPremiumtrial that setupViews
 * stores, so setupViews has to run before that callback fires. A progress bar shown on buy is
 * hidden by whichever purchase outcome the response listener reports.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.business.manager.SubscriptionManager;
import com.cytevo.manager.helper.AppAuthHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.listener.SusbcriptionResponseListener;
import com.cytevo.manager.ui.fragment.generated.SubscriptionFragmentGenerated;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class SubscriptionFragment extends SubscriptionFragmentGenerated {
    public static final String TAG = "SubscriptionFragment";

    private MaterialButton eFabBuy, Bt_login;
    private ImageView IV_select_monthly, IV_select_yearly;
    private TextView Tv_monthlyprice, Tv_yearlyprice, Tv_premiumfree, Tv_restore, TV_monthly, TV_yearly, TV_sub_buy,
            Tv_currentPlanM, Tv_currentPlanY;
    private MaterialCardView MC_monthly, MC_yearly;
    private Toolbar toolbar;
    /**
     * Filled once, from the first SKU price that begins or ends with a currency symbol. It stays
     * empty if no price does, and the yearly per-month figure then has no symbol.
     */
    private String currency = "";
    private ProgressBar progress_update;
    /**
     * Starts as the yearly plan, so pressing buy before touching either card buys the yearly SKU.
     * Only "year" is tested, so any other value buys monthly.
     */
    private String planSelected = "year";

    public static SubscriptionFragment newInstance() {
        return new SubscriptionFragment();
    }

    /**
     * Read in setupViews. It chooses between the trial and non-trial wording, both there and in
     * the price texts written by the SKU callback.
     */
    private Boolean usedPremiumtrial;

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        getBottomNavigationView().setVisibility(View.GONE);
        // Runs after the base setup, because the view lookups below need getView() to return the
        // inflated layout.
        setupToolbar();
        setupViews();
    }

    private void setupViews() {
        eFabBuy = getView().findViewById(R.id.efab_buy);
        Tv_premiumfree = getView().findViewById(R.id.Tv_premiumfree);
        Tv_restore = getView().findViewById(R.id.Tv_restore);
        Tv_yearlyprice = getView().findViewById(R.id.Tv_yearlyprice);
        Tv_monthlyprice = getView().findViewById(R.id.Tv_monthlyprice);
        IV_select_yearly = getView().findViewById(R.id.IV_select_yearly);
        IV_select_monthly = getView().findViewById(R.id.IV_select_monthly);
        TV_sub_buy = getView().findViewById(R.id.TV_sub_buy);
        Bt_login = getView().findViewById(R.id.Bt_login);
        MC_monthly = getView().findViewById(R.id.MC_monthly);
        MC_yearly = getView().findViewById(R.id.MC_yearly);
        TV_yearly = getView().findViewById(R.id.TV_yearly);
        TV_monthly = getView().findViewById(R.id.TV_monthly);
        Tv_currentPlanM = getView().findViewById(R.id.Tv_currentPlanM);
        Tv_currentPlanY = getView().findViewById(R.id.Tv_currentPlanY);
        progress_update = getView().findViewById(R.id.progress_update);


        eFabBuy.setOnClickListener(buyListener);
        MC_monthly.setOnClickListener(monthlySelectListener);
        MC_yearly.setOnClickListener(yearlySelectListener);
        Tv_restore.setOnClickListener(restoreListener);

        Bt_login.setOnClickListener(v -> navigationHelper.navigateToLoginFragment(getAppCompatActivity()));

        usedPremiumtrial = ManagerPreferencesHelper.getInstance().getUsedPremiumTrial();

        // Logged-in users get a buy button labelled by trial state: subscribe when the trial was
        // used, start trial otherwise. Logged-out users get the free-trial headline and no buy
        // button. The buy text and login button show instead, so a purchase can only start after
        // login.
        if (AppAuthHelper.getInstance().isLoggedIn()) {
            if (usedPremiumtrial) {
                Tv_premiumfree.setText(R.string.get_premium);
                eFabBuy.setText(R.string.subscribe);
            } else {
                Tv_premiumfree.setText(R.string.get_premium_free);
                eFabBuy.setText(R.string.start_trial);
            }
        } else {
            Tv_premiumfree.setText(R.string.get_premium_free);
            eFabBuy.setVisibility(View.GONE);
            TV_sub_buy.setVisibility(View.VISIBLE);
            Bt_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every outcome only hides the progress bar that buyListener made visible. None of them
     * updates the plan cards or labels.
     */
    private final SusbcriptionResponseListener susbcriptionResponseListener = new SusbcriptionResponseListener() {
        @Override
        public void onUserCanceled() {
            progress_update.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            progress_update.setVisibility(View.GONE);
        }

        @Override
        public void onPaymentPending() {
            progress_update.setVisibility(View.GONE);
        }

        @Override
        public void onPaymentConfirm() {
            progress_update.setVisibility(View.GONE);
        }
    };

    /**
     * Maps planSelected to the SKU id and starts the purchase with the current activity. The
     * progress bar is shown and the response listener is registered only after performSubscription
     * returns. If a NullPointerException is thrown on the way, it is printed and the later steps
     * are skipped.
     */
    private final View.OnClickListener buyListener = v -> {
        try {
            if (planSelected.equals("year")) {
                SubscriptionManager.getInstance().performSubscription("mtg.sub.premium.yearly", getActivity());
            } else {
                SubscriptionManager.getInstance().performSubscription("mtg.sub.premium.monthly", getActivity());
            }
            progress_update.setVisibility(View.VISIBLE);
            SubscriptionManager.getInstance().setSusbcriptionResponseListener(susbcriptionResponseListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    };

    /**
     * Marks the monthly card as chosen: accent fill and black text on it, and a transparent fill
     * with an accent stroke and white text on the yearly card. Only planSelected affects which SKU
     * is bought; the colour changes are visual only.
     */
    private final View.OnClickListener monthlySelectListener = v -> {
        IV_select_yearly.setVisibility(View.GONE);
        IV_select_monthly.setVisibility(View.VISIBLE);
        MC_monthly.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
        MC_yearly.setCardBackgroundColor(getResources().getColor(R.color.transparent));
        MC_yearly.setStrokeColor(getResources().getColor(R.color.colorAccent));
        TV_yearly.setTextColor(getResources().getColor(R.color.material_white));
        Tv_yearlyprice.setTextColor(getResources().getColor(R.color.material_white));
        TV_monthly.setTextColor(getResources().getColor(R.color.material_black));
        Tv_monthlyprice.setTextColor(getResources().getColor(R.color.material_black));

        planSelected = "month";
    };

    /**
     * Mirrors the monthly selector with the roles swapped, and restores the default "year" choice.
     */
    private final View.OnClickListener yearlySelectListener = v -> {
        IV_select_yearly.setVisibility(View.VISIBLE);
        IV_select_monthly.setVisibility(View.GONE);
        MC_yearly.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
        MC_monthly.setCardBackgroundColor(getResources().getColor(R.color.transparent));
        MC_monthly.setStrokeColor(getResources().getColor(R.color.colorAccent));
        TV_yearly.setTextColor(getResources().getColor(R.color.material_black));
        Tv_yearlyprice.setTextColor(getResources().getColor(R.color.material_black));
        TV_monthly.setTextColor(getResources().getColor(R.color.material_white));
        Tv_monthlyprice.setTextColor(getResources().getColor(R.color.material_white));

        planSelected = "year";
    };

    /**
     * Restore only asks SubscriptionManager to check existing purchases. This screen's views are
     * not refreshed here.
     */
    private final View.OnClickListener restoreListener = v -> SubscriptionManager.getInstance().checkSubscriptionPurchase();

    private void setupToolbar() {
        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The price query starts once the activity exists. Its callback writes to views found in
        // setup, so setup must already have run.
        skuQuery();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads the saved subscription type once, then asks the billing client for the SKU details
     * that SubscriptionManager builds. The try block covers only starting the query; the callback
     * runs later, outside it.
     */
    private void skuQuery(){
        try {
            final String subscriptionType = ManagerPreferencesHelper.getInstance().getSubscriptionType();
            BillingClient billingClient = SubscriptionManager.getInstance().getBillingClient();
            billingClient.querySkuDetailsAsync(SubscriptionManager.getInstance().getSubsDetailsParams().build(), (billingResult, skuDetailsList) -> {
                // A null list leaves the screen unchanged. The billingResult code is not
                // inspected.
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Worked example: a price of "$23.99" yields "$" from its first character,
                        // and "23,99 €" yields "€" from its last. Once currency is set, later SKUs
                        // skip this step.
                        if (currency.isEmpty()) {
                            char firstPriceChar = skuDetails.getPrice().charAt(0);
                            char lastPriceChar = skuDetails.getPrice().charAt(skuDetails.getPrice().length() - 1);

                            if (Character.getType(firstPriceChar) == Character.CURRENCY_SYMBOL) {
                                currency = String.valueOf(firstPriceChar);
                            } else if (Character.getType(lastPriceChar) == Character.CURRENCY_SYMBOL) {
                                currency = String.valueOf(lastPriceChar);
                            }
                        }

                        // A SKU counts as monthly if its description equals "Premium Monthly" in
                        // any case, or if its id contains "sub.premium.monthly". View changes are
                        // posted through runOnUiThread.
                        if (skuDetails.getDescription().equalsIgnoreCase("Premium Monthly") || skuDetails.getSku().contains("sub.premium.monthly")) {
                            getAppCompatActivity().runOnUiThread(() -> {
                                String monthlyPrice = skuDetails.getPrice();

                                if (usedPremiumtrial) {
                                    Tv_monthlyprice.setText(monthlyPrice + "/month");
                                } else {
                                    Tv_monthlyprice.setText(monthlyPrice + "/month after trial ends");
                                }

                                // A saved type other than "free" that contains the monthly id
                                // marks monthly as the current plan. Its card can no longer be
                                // picked, and the button offers an upgrade; picking yearly then
                                // makes buyListener purchase the yearly SKU.
                                if (!subscriptionType.equals("free")){
                                    if (subscriptionType.contains("sub.premium.monthly")){
                                        MC_monthly.setEnabled(false);
                                        Tv_currentPlanM.setVisibility(View.VISIBLE);

                                        eFabBuy.setText(R.string.upgrade_to_yearly);
                                    }
                                }
                            });
                        } else if (skuDetails.getDescription().equalsIgnoreCase("Premium Yearly") || skuDetails.getSku().contains("sub.premium.yearly")) {
                            getAppCompatActivity().runOnUiThread(() -> {
                                // Per-month figure is micros / 1,000,000 / 12, with one decimal.
                                // For example, 23,990,000 micros gives 23.99 / 12 = 1.999, shown
                                // as "2.0". String.format uses the default locale, so the
                                // separator may be a comma. The currency found so far is put in
                                // front of it.
                                float priceMicros = Float.valueOf(skuDetails.getPriceAmountMicros()).floatValue();
                                String monthlyPrice = String.format("%.1f", (priceMicros / 1000000) / 12);
                                String amountYearlyPrice = skuDetails.getPrice();

                                if (usedPremiumtrial) {
                                    Tv_yearlyprice.setText(amountYearlyPrice +"/year (" + currency +monthlyPrice+"/month" + ")");
                                } else {
                                    Tv_yearlyprice.setText(amountYearlyPrice +"/year (" + currency +monthlyPrice+"/month" + ") after trial ends");
                                }
                                // A yearly current plan disables both cards and hides the buy
                                // button, so no further purchase can start from this screen. It
                                // also hides the monthly current-plan label, whichever SKU arrived
                                // first.
                                if (!subscriptionType.equals("free")){
                                    if (subscriptionType.contains("sub.premium.yearly")){
                                        MC_monthly.setEnabled(false);
                                        MC_yearly.setEnabled(false);
                                        Tv_currentPlanM.setVisibility(View.GONE);
                                        Tv_currentPlanY.setVisibility(View.VISIBLE);

                                        eFabBuy.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Errors posted to this fragment change nothing. Purchase outcomes reach the screen only
     * through the response listener.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }
}
