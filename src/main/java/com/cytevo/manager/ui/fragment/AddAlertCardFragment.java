/*
 * Lets the user set a price alert for one card layout: it shows the card's name, expansion, image
 * and market price, and saves a higher or lower price threshold. Data arrives through bus events
 * in a chain: the layout event replaces appAlertCardModel and asks for market prices, and the
 * price event fills marketPrices, which picks the shown printing and prefills the alert field. The
 * click listeners read and change the shared appAlertCardModel, marketPrices and the button and
 * label texts, and those texts hold the threshold direction and the printing. Changing expansion
 * starts a second chain that ends in a new layout request and an image reload. Saving posts a
 * NewAlertCardAction and leaves the screen.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytevo.appbase.enumeration.ActiveStatus;
import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.BundleHelper;
import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.NewAlertCardAction;
import com.cytevo.manager.business.event.OnAlertCardLayoutEvent;
import com.cytevo.manager.business.event.OnAllExpansionNamesForCardEvent;
import com.cytevo.manager.business.event.OnCardMarketPriceEvent;
import com.cytevo.manager.business.event.OnExpansionEvent;
import com.cytevo.manager.business.event.OnLayoutIdWhenExpansionChangesEvent;
import com.cytevo.manager.business.model.AppAlertCardModel;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.listener.ExpansionChangeListener;
import com.cytevo.manager.ui.controller.OutlineTextView;
import com.cytevo.manager.ui.fragment.generated.AddAlertCardFragmentGenerated;
import com.cytevo.manager.ui.fragment.sheetdialog.ChangeExpansionSheetDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Calendar;

public class AddAlertCardFragment extends AddAlertCardFragmentGenerated {
    public static final String TAG = "AddAlertCardFragment";

    private Toolbar toolbar;

    protected RelativeLayout rlAddAlert;
    private ImageView ivCardImage;
    protected TextView tvCardName;
    protected TextView tvExpansionName;
    protected OutlineTextView expansionIcon;
    protected TextView tvMarketPrice;
    protected TextView tvFoil;
    protected MaterialButton btnThreshold;
    protected TextInputLayout tilAlertPrice;
    protected TextInputEditText etAlertPrice;
    protected MaterialButton btnSaveAlertCard;

    /**
     * Taken once when the fragment is constructed, so the alert start date is that day, not the
     * day Save is pressed.
     */
    protected final Calendar calendar = Calendar.getInstance();
    protected AppAlertCardModel appAlertCardModel;
    protected Animation bounceAnimation;
    /**
     * Format pattern from the marketplace preference, passed to String.format with a single float
     * price argument.
     */
    protected String currentCurrency;
    /**
     * Null until the first price event arrives. Index 0 holds the normal printing price and index
     * 1 the foil price, as the foil toggle and price handler use them.
     */
    protected float[] marketPrices;

    /**
     * Called with the expansion picked in the bottom sheet. It asks for this card's layout id in
     * that expansion and parses the block code to an Integer. The answer arrives in
     * HandleOnLayoutIdWhenExpansionChangesEvent.
     */
    private final ExpansionChangeListener expansionChangeListener = expansionModel -> sendGetLayoutIdWhenExpansionChangesAction(appAlertCardModel.getLayoutInfoId(),
            expansionModel.getId(), expansionModel.getNumberStr(), Integer.valueOf(expansionModel.getBlockCode()));

    /**
     * Both the expansion icon and the expansion name open the picker by first requesting every
     * expansion name for the card's layout info id.
     */
    private final View.OnClickListener expansionListener = v -> sendGetAllExpansionNamesForCardAction(appAlertCardModel.getLayoutInfoId());

    /**
     * Checks the entered price against the shown market price and, only if it lies on the right
     * side, completes and posts the alert.
     */
    private final View.OnClickListener saveAlertCard = view -> {
        float alertCardPrice;
        try {
            // Prices are compared and stored in hundredths, so 12.5 becomes 1250. Text that is not
            // a number makes the click do nothing.
            alertCardPrice = Float.valueOf(etAlertPrice.getText().toString()) * 100;
        } catch (NumberFormatException e) {
            return;
        }
        // The market price is read back from its label by stripping euro and dollar signs and
        // turning a comma into a dot, so "€12,50" gives 1250. A lower alert needs the market above
        // the target and a higher alert needs it below. With 10 entered (1000), lower passes and
        // higher fails, and equal prices fail both.
        if((btnThreshold.getText().equals(getResources().getString(R.string.lower))
                && Float.valueOf(tvMarketPrice.getText().toString().replace("€", "").replace("$", "").replace(",", ".")) * 100 > alertCardPrice)
                || (btnThreshold.getText().equals(getResources().getString(R.string.higher))
                && Float.valueOf(tvMarketPrice.getText().toString().replace("€", "").replace("$", "").replace(",", ".")) * 100 < alertCardPrice)) {
            // New alerts start inactive. Only the threshold that matches the button is set, and
            // the other is null.
            appAlertCardModel.setActiveStatus(ActiveStatus.Inactive.getIntValue());
            appAlertCardModel.setHigherThreshold(btnThreshold.getText().equals(getResources().getString(R.string.higher)) ? Math.round(alertCardPrice) : null);
            appAlertCardModel.setLowerThreshold(btnThreshold.getText().equals(getResources().getString(R.string.lower)) ? Math.round(alertCardPrice) : null);
            // Builds a yyyyMMdd integer. Calendar.MONTH counts from zero, hence the +1, and %02d
            // pads month and day to two digits.
            appAlertCardModel.setStartDate(Integer.valueOf(String.format("%d%02d%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))));
            BusHelper.getInstance().post(new NewAlertCardAction(appAlertCardModel));
            getAppCompatActivity().onBackPressed();
            return;
        }
        // A rejected lower alert shows the higher error text, and a rejected higher alert shows
        // the lower error text.
        Snackbar.make(rlAddAlert, btnThreshold.getText().equals(getResources().getString(R.string.lower))?R.string.alert_card_higher_error:R.string.alert_card_lower_error, Snackbar.LENGTH_SHORT)
                .setTextColor(getResources().getColor(R.color.colorAccent))
                .setBackgroundTint(getResources().getColor(R.color.colorPrimary))
                .setAnchorView(rlAddAlert)
                .show();
    };

    /**
     * The button text is the direction state. Pressing Higher switches to Lower with a red outline
     * and text, and pressing Lower switches back to Higher in green.
     */
    private final View.OnClickListener thresholdListener = view -> {
        final boolean isHigher = btnThreshold.getText().toString().equals(getResources().getString(R.string.higher));
        tilAlertPrice.setBoxStrokeColor(isHigher ? getResources().getColor(R.color.loss_red) : getResources().getColor(R.color.win_green));
        btnThreshold.setTextColor(isHigher ? getResources().getColor(R.color.loss_red) : getResources().getColor(R.color.win_green));
        btnThreshold.setText(isHigher ? R.string.lower : R.string.higher);
        btnThreshold.startAnimation(bounceAnimation);
    };

    /**
     * Ignored until prices have arrived. Based on the label's current text, it flips between
     * normal (printing 1, price index 0) and foil (printing 2, price index 1).
     */
    private final View.OnClickListener foilListener = view -> {
        if (marketPrices == null) {
            return;
        }
        if (tvFoil.getText().toString().equals(getResources().getString(R.string.type_normal))) {
            appAlertCardModel.setPrinting_Id(2L);
            tvMarketPrice.setText(String.format(currentCurrency, marketPrices[1]));
            rotateAnimation(true);
        } else {
            appAlertCardModel.setPrinting_Id(1L);
            rotateAnimation(false);
            tvMarketPrice.setText(String.format(currentCurrency, marketPrices[0]));
        }
        tvMarketPrice.startAnimation(bounceAnimation);
    };

    /**
     * Puts the layout id into the arguments under the key layoutId.
     */
    public static AddAlertCardFragment newInstance(final long layoutId) {
        final AddAlertCardFragment fragment = new AddAlertCardFragment();
        final Bundle args = new Bundle();
        BundleHelper.put(args, "layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The currency pattern, an empty model and the bounce animation are prepared before setupViews
     * attaches the listeners that use them. setupViews must run before loadImage, which sizes its
     * request from ivCardImage.
     */
    @Override
    protected void setup(Bundle view) {
        super.setup(view);
        getBottomNavigationView().setVisibility(View.GONE);
        currentCurrency = ManagerPreferencesHelper.getInstance().getMarketplaceCurrency();
        appAlertCardModel = new AppAlertCardModel();
        bounceAnimation = AnimationUtils.loadAnimation(getAppCompatActivity(), R.anim.item_animation_bounce_scale);
        setupViews();
        loadImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested until the first prices arrive. Each layout event rebuilds appAlertCardModel and
        // re-fetches prices, which would replace the printing and price the user chose.
        if (marketPrices == null) {
            sendGetAlertCardLayoutAction(layoutId);
        }
    }

    /**
     * Flips the label like a card. It turns edge-on over 300 ms, swaps the text and star icon
     * while it cannot be seen, jumps to -90 degrees, and turns back to face the user over 200 ms.
     */
    protected void rotateAnimation(final boolean showFoil) {
        tvFoil.animate().withLayer().rotationY(90).setDuration(300).withEndAction(() -> {
            if (showFoil) {
                tvFoil.setText(R.string.type_foil);
                tvFoil.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_foil_star, 0, 0);
            } else {
                tvFoil.setText(R.string.type_normal);
                tvFoil.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic__foil_star_border_24dp, 0, 0);
            }
            tvFoil.setRotationY(-90);
            tvFoil.animate().withLayer().rotationY(0).setDuration(200).start();
        }).start();
    }

    /**
     * Fills the header and replaces appAlertCardModel with the event's model, which drops any
     * printing chosen before. It then requests market prices for that model's physical card, and
     * the chain continues in HandleOnCardMarketPriceEvent.
     */
    @Override
    public void HandleOnAlertCardLayoutEvent(OnAlertCardLayoutEvent event) {
        LogHelper.getInstance().debug(TAG, "OnAlertCardLayoutEvent");
        tvCardName.setText(event.getAlertCardLayout().getCardName());
        tvExpansionName.setText(event.getAlertCardLayout().getExpansionName());
        expansionIcon.setText(IconHelper.getInstance().getExpansionIcon(event.getAlertCardLayout().getExpansionCode(), "C").getIconCode());
        appAlertCardModel = event.getAlertCardLayout().getAppAlertCard();
        sendGetCardMarketPriceAction(event.getAlertCardLayout().getAppAlertCard().getPhysicalCard_Id(), false);
    }

    @Override
    public void HandleOnExpansionEvent(OnExpansionEvent event) {
        LogHelper.getInstance().debug(TAG, "OnExpansionEvent");
    }

    /**
     * Picks the printing to show. If the foil price is 0 it forces normal, else if the normal
     * price is 0 it forces foil, and otherwise the label's current text is kept. For prices {3.5,
     * 0}, normal is chosen, 3.5 is shown and prefilled, and printing 1 is set.
     */
    @Override
    public void HandleOnCardMarketPriceEvent(OnCardMarketPriceEvent event) {
        LogHelper.getInstance().debug(TAG, "OnCardMarketPriceEvent");
        marketPrices = event.getCardMarketPrice();
        if (marketPrices[1] == 0) {
            appAlertCardModel.setPrinting_Id(1L);
            tvFoil.setText(R.string.type_normal);
        } else if (marketPrices[0] == 0) {
            appAlertCardModel.setPrinting_Id(2L);
            tvFoil.setText(R.string.type_foil);
        }
        tvMarketPrice.setText(String.format(currentCurrency, marketPrices[tvFoil.getText().toString().equals(getResources().getString(R.string.type_normal)) ? 0 : 1]));
        // The alert field is prefilled with the unformatted float price of the chosen printing.
        etAlertPrice.setText(String.valueOf(marketPrices[tvFoil.getText().toString().equals(getResources().getString(R.string.type_normal)) ? 0 : 1]));
        appAlertCardModel.setPrinting_Id(tvFoil.getText().toString().equals(getResources().getString(R.string.type_normal)) ? 1L : 2L);
    }

    /**
     * Finds each view under the fragment root and attaches the listeners. The toolbar's navigation
     * icon acts as back.
     */
    protected void setupViews() {
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());

        rlAddAlert = (RelativeLayout) getView().findViewById(R.id.rl_add_alert);
        ivCardImage = (ImageView) getView().findViewById(R.id.iv_card_image);
        tvCardName = (TextView) getView().findViewById(R.id.tv_card_name);

        tvExpansionName = (TextView) getView().findViewById(R.id.tv_expansion_name);
        expansionIcon = (OutlineTextView) getView().findViewById(R.id.tv_card_expansion_icon);
        expansionIcon.setOnClickListener(expansionListener);
        tvExpansionName.setOnClickListener(expansionListener);

        tvMarketPrice = (TextView) getView().findViewById(R.id.tv_market_price);
        tvFoil = (TextView) getView().findViewById(R.id.tv_foil);
        tvFoil.setOnClickListener(foilListener);

        btnThreshold = (MaterialButton) getView().findViewById(R.id.btn_threshold);
        btnThreshold.setOnClickListener(thresholdListener);

        tilAlertPrice = (TextInputLayout) getView().findViewById(R.id.til_alert_price);
        etAlertPrice = (TextInputEditText) getView().findViewById(R.id.et_alert_price);

        btnSaveAlertCard = (MaterialButton) getView().findViewById(R.id.btn_save_alert_card);
        btnSaveAlertCard.setOnClickListener(saveAlertCard);
    }

    /**
     * The image URL is the remote-config medium base URL followed by the layout id and the PNG
     * extension. A loading placeholder shows until the image arrives, and the image is fitted
     * inside the view's current size.
     */
    protected void loadImage() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions
                .override(ivCardImage.getWidth(), ivCardImage.getHeight())
                .placeholder(R.drawable.ic_loading_card)
                .centerInside();
        Glide.with(this)
                .load(FirebaseRemoteConfig.getInstance().getString(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY)
                        + layoutId + Constants.PNG_EXTENSION)
                .apply(requestOptions)
                .into(ivCardImage);
    }


    /**
     * Opens the expansion picker with the returned names, and the picked entry goes to
     * expansionChangeListener.
     */
    @Override
    public void HandleOnAllExpansionNamesForCardEvent(OnAllExpansionNamesForCardEvent event) {
        LogHelper.getInstance().debug(TAG, "OnAllExpansionNamesForCardEvent");
        ChangeExpansionSheetDialogFragment bottomSheetDialogFragment = ChangeExpansionSheetDialogFragment.newInstance();
        bottomSheetDialogFragment.setExpansionChangeListener(expansionChangeListener);
        bottomSheetDialogFragment.setExpansionModelList(event.getExpansionNames());
        bottomSheetDialogFragment.show(getAppCompatActivity().getSupportFragmentManager(), getTag());
    }

    /**
     * Switches the screen to the new expansion's layout. It stores the id, requests that layout
     * (which rebuilds appAlertCardModel and re-fetches prices), and reloads the image for the new
     * id.
     */
    @Override
    public void HandleOnLayoutIdWhenExpansionChangesEvent(OnLayoutIdWhenExpansionChangesEvent event) {
        layoutId = event.getLayoutIdFromChangeExpansion();
        appAlertCardModel.setLayout_Id(layoutId);
        sendGetAlertCardLayoutAction(layoutId);
        loadImage();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }
}
