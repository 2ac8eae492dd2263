/*
 * Edits an existing price alert for a card and reuses the layout and views of the add-alert
 * screen. setup reads the alert from the arguments, fills in the card details and the saved
 * threshold, and requests market prices, which come back in HandleOnCardMarketPriceEvent. On save,
 * the entered price is checked against the market price. The alert is then either replaced (delete
 * plus new) or edited, and the screen closes.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.cytevo.appbase.enumeration.ActiveStatus;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.DeleteAlertCardAction;
import com.cytevo.manager.business.action.EditAlertCardAction;
import com.cytevo.manager.business.action.NewAlertCardAction;
import com.cytevo.manager.business.event.OnAlertCardLayoutEvent;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

public class EditAlertCardFragment extends AddAlertCardFragment {
    public static final String TAG = "EditAlertCardFragment";

    protected static final String ARG_ALERTCARD = "AppAlertCard";

    private AlertCardLayoutModel alertCardlayoutModel;

    public static EditAlertCardFragment newInstance(AlertCardLayoutModel appAlertCardModel) {
        EditAlertCardFragment editAlertCardFragment = new EditAlertCardFragment();
        Bundle bundle = new Bundle();
        BundleHelper.put(bundle, ARG_ALERTCARD, appAlertCardModel);

        editAlertCardFragment.setArguments(bundle);

        return editAlertCardFragment;
    }

    /**
     * Does not call super.setup. It repeats the needed parent setup itself and swaps the save
     * button's listener and label for edit mode. setupCardInfo must run before setUpPrices,
     * because it assigns the appAlertCardModel that setUpPrices reads.
     */
    @Override
    protected void setup(@Nullable Bundle savedInstanceState) {
        // Save alert card layout model
        if(getArguments() != null) {
            alertCardlayoutModel = (AlertCardLayoutModel) BundleHelper.getParcelable(getArguments(), ARG_ALERTCARD);
        }

        currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();
        bounceAnimation = AnimationUtils.loadAnimation(getAppCompatActivity(),
                R.anim.item_animation_bounce_scale);

        setupViews();
        btnSaveAlertCard.setOnClickListener(editAlertCard);
        btnSaveAlertCard.setText(R.string.save_changes);
        setupCardInfo();
        setUpPrices();
    }

    private void setupCardInfo() {
        appAlertCardModel = alertCardlayoutModel.getAppAlertCard();
        layoutId = alertCardlayoutModel.getAppAlertCard().getLayout_Id();

        loadImage();

        tvCardName.setText(alertCardlayoutModel.getCardName());
        tvExpansionName.setText(alertCardlayoutModel.getExpansionName());
        expansionIcon.setText(IconHelper.getInstance().getExpansionIcon(alertCardlayoutModel.getExpansionCode(), "C").getIconCode());

        // Get market prices for the physical card
        sendGetCardMarketPriceAction(appAlertCardModel.getPhysicalCard_Id(), false);
    }

    /**
     * Printing id 2 is treated as foil. Thresholds are stored in hundredths, so a stored higher
     * threshold of 1250 shows as 12.5. A positive higher threshold selects higher mode, and
     * otherwise the lower threshold is shown.
     */
    private void setUpPrices() {
        rotateAnimation(appAlertCardModel.getPrinting_Id() == 2);

        // Set foil
        tvFoil.setText(appAlertCardModel.getPrinting_Id() == 1 ? R.string.type_normal : R.string.type_foil);

        // Set threshold prices and set bounce animation
        boolean highLow = appAlertCardModel.getHigherThreshold() != null && appAlertCardModel.getHigherThreshold() > 0;
        float threshold = Float.valueOf((highLow ? appAlertCardModel.getHigherThreshold() : appAlertCardModel.getLowerThreshold())) / 100;
        etAlertPrice.setText(String.valueOf(threshold));
        tilAlertPrice.setBoxStrokeColor(highLow ? getResources().getColor(R.color.win_green) : getResources().getColor(R.color.loss_red));
        btnThreshold.setTextColor(highLow ? getResources().getColor(R.color.win_green) : getResources().getColor(R.color.loss_red));
        btnThreshold.setText(highLow ? R.string.higher : R.string.lower);
        btnThreshold.startAnimation(bounceAnimation);
    }

    private final View.OnClickListener editAlertCard = view -> {
        float enteredPrice;
        float marketPrice;
        try {
            // Both prices are taken in hundredths. The market text loses its currency sign and
            // uses a dot for decimals, so "€3,40" becomes 340. If either value fails to parse, the
            // click does nothing.
            enteredPrice = 100 * Float.valueOf(etAlertPrice.getText().toString());
            marketPrice = 100 * Float.valueOf(tvMarketPrice.getText().toString().replace("€", "").replace("$", "").replace(",", "."));
        } catch (NumberFormatException e) {
            return;
        }

        // A lower alert is accepted only when the market price is above the entered price, and a
        // higher alert only when it is below. For example, lower mode with a market price of 340
        // and an entry of 300 passes.
        if(btnThreshold.getText().equals(getResources().getString(R.string.lower))
                && marketPrice > enteredPrice
                || btnThreshold.getText().equals(getResources().getString(R.string.higher))
                && marketPrice < enteredPrice) {

            appAlertCardModel.setHigherThreshold(btnThreshold.getText().equals(getResources()
                    .getString(R.string.higher)) ? Math.round(enteredPrice) : null);
            appAlertCardModel.setLowerThreshold(btnThreshold.getText().equals(getResources()
                    .getString(R.string.lower)) ? Math.round(enteredPrice) : null);
            // Builds the start date as a yyyymmdd integer. Calendar months start at zero, hence
            // the +1.
            String currentDate = String.format("%d%02d%02d", calendar.get(Calendar.YEAR) , (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
            appAlertCardModel.setStartDate(Integer.valueOf(currentDate));

            // Check if current alertcard is active, change it to inactive and post new alertcard
            if(ActiveStatus.fromValue(alertCardlayoutModel.getAppAlertCard().getActiveStatus()) == ActiveStatus.Active) {
                // First set active status to inactive
                appAlertCardModel.setActiveStatus(ActiveStatus.Inactive.getIntValue());

                // Delete and add
                BusHelper.getInstance().post(new DeleteAlertCardAction(appAlertCardModel.getFriendlyId()));
                // The delete is posted before the new alert, and both are posted with the same
                // model, which now has Inactive status.
                BusHelper.getInstance().post(new NewAlertCardAction(appAlertCardModel));
            } else {
                // Alert is inactive, edit with inactive status
                appAlertCardModel.setActiveStatus(ActiveStatus.Inactive.getIntValue());
                BusHelper.getInstance().post(new EditAlertCardAction(appAlertCardModel));
            }

            // Navigate back
            getAppCompatActivity().onBackPressed();

            return;
        }

        // Shown when the check fails. The message is chosen from the current threshold mode.
        Snackbar.make(rlAddAlert, btnThreshold.getText().equals(getResources().getString(R.string.lower)) ? R.string.alert_card_higher_error : R.string.alert_card_lower_error, Snackbar.LENGTH_SHORT)
                .setTextColor(getResources().getColor(R.color.colorAccent))
                .setBackgroundTint(getResources().getColor(R.color.colorPrimary))
                .setAnchorView(rlAddAlert).show();
    };

    @Override
    public void HandleOnCardMarketPriceEvent(OnCardMarketPriceEvent event) {
        marketPrices = event.getCardMarketPrice();
        // Index 0 of the price array holds the normal price and index 1 the foil price; the foil
        // label decides which one is formatted with the currency pattern. The printing id is then
        // set to match that label.
        tvMarketPrice.setText(String.format(currentCurrency, marketPrices[tvFoil.getText().toString().equals(getResources().getString(R.string.type_normal)) ? 0 : 1]));
        appAlertCardModel.setPrinting_Id(tvFoil.getText().toString().equals(getResources().getString(R.string.type_normal)) ? 1 : 2);
    }

    @Override
    public void HandleOnAlertCardLayoutEvent(OnAlertCardLayoutEvent event) {
        tvCardName.setText(event.getAlertCardLayout().getCardName());
        tvExpansionName.setText(event.getAlertCardLayout().getExpansionName());

        expansionIcon.setText(IconHelper.getInstance().getExpansionIcon(event.getAlertCardLayout().getExpansionCode(), "C").getIconCode());

        // Copies the layout and physical card ids of the newly chosen card into the alert being
        // edited, then refreshes the market price for that card.
        appAlertCardModel.setLayoutInfoId(event.getAlertCardLayout().getAppAlertCard().getLayoutInfoId());
        appAlertCardModel.setLayout_Id(event.getAlertCardLayout().getAppAlertCard().getLayout_Id());
        appAlertCardModel.setPhysicalCard_Id(event.getAlertCardLayout().getAppAlertCard().getPhysicalCard_Id());

        sendGetCardMarketPriceAction(event.getAlertCardLayout().getAppAlertCard().getPhysicalCard_Id(), false);
    }
}
