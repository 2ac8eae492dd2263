/*
 * Shows the user's current plan as a card. setup looks up the views, wires the buy button to the
 * subscription screen, then reads the stored subscription type and styles the card from it. Each
 * known tier sets fixed alert-slot and card-slot texts. "free" gives a window-coloured card with a
 * white 2px stroke, while the paid tiers put a gradient drawable behind the card and drop the
 * stroke.
 */
package com.cytevo.manager.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.ui.fragment.generated.ProfileCytevoShopFragmentGenerated;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class ProfileCytevoShopFragment extends ProfileCytevoShopFragmentGenerated {

    public static final String TAG = "ProfileCytevoShopFragment";

    private TextView tvAlertSlots;
    private TextView tvCardSlots;
    private MaterialButton eFabBuy;
    private MaterialCardView cvSub;
    private TextView tvSubsName;
    private RelativeLayout RL_sub;

    public static ProfileCytevoShopFragment newInstance() {
        return new ProfileCytevoShopFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        eFabBuy = getView().findViewById(R.id.efab_buy);
        eFabBuy.setOnClickListener(view -> navigationHelper.navigateToSubscriptionFragment(getAppCompatActivity()));
        cvSub = getView().findViewById(R.id.cv_subs);
        RL_sub = getView().findViewById(R.id.RL_sub);
        tvAlertSlots = getView().findViewById(R.id.tv_alert_slots);
        tvCardSlots = getView().findViewById(R.id.tv_card_slots);
        tvSubsName = getView().findViewById(R.id.tv_subs_name);
        // Must run after the lookups above, since setCardColor writes to these views.
        showCurrentPlan();
    }

    private void showCurrentPlan() {
        // Reads the subscription type, not the subscription name that ProfileFragment uses for its
        // own plan card.
        String subtype = ManagerPreferencesHelper.getInstance().getSubscriptionType();
        setCardColor(subtype);
    }

    /**
     * "free" matches ignoring case, but the tiers match only by case-sensitive prefix:
     * "rare-yearly" shows Rare, while "Rare" matches nothing. A value matching no branch leaves
     * the layout as inflated. "uncommon" never reaches the common branch, because it does not
     * start with "common".
     */
    private void setCardColor(final String subtype) {
        if (subtype.equalsIgnoreCase("free")) {
            tvAlertSlots.setText("0 alert cards");
            tvCardSlots.setText("100 cards");
            tvSubsName.setText("Free");
            cvSub.setCardBackgroundColor(getResources().getColor(R.color.colorWindowBackground));
            cvSub.setStrokeColor(Color.WHITE);
            cvSub.setStrokeWidth(2);
        } else if (subtype.startsWith("common")) {
            tvSubsName.setText("Common");
            tvAlertSlots.setText("20 alert cards");
            tvCardSlots.setText("4000 cards");
            RL_sub.setBackgroundResource(R.drawable.gradient_common);
            cvSub.setStrokeWidth(0);
        } else if (subtype.startsWith("uncommon")) {
            tvSubsName.setText("Uncommon");
            tvAlertSlots.setText("50 alert cards");
            tvCardSlots.setText("10000 cards");
            RL_sub.setBackgroundResource(R.drawable.gradient_uncommon);
            cvSub.setStrokeWidth(0);
        } else if (subtype.startsWith("rare")) {
            tvSubsName.setText("Rare");
            tvAlertSlots.setText("150 alert cards");
            tvCardSlots.setText("50000 cards");
            RL_sub.setBackgroundResource(R.drawable.gradient_rare);
            cvSub.setStrokeWidth(0);
        } else if (subtype.startsWith("mythic")) {
            tvSubsName.setText("Mythic");
            tvAlertSlots.setText("1000 alert cards");
            tvCardSlots.setText("9999999 cards");
            RL_sub.setBackgroundResource(R.drawable.gradient_mythic);
            cvSub.setStrokeWidth(0);
        }
    }

    /**
     * Error events posted to this screen are ignored.
     */
    @Override
    public void HandleOnErrorEvent(final OnErrorEvent event) {
    }
}
