/*
 * Settings screen for choosing the marketplace and which price column is displayed. setup hides
 * the bottom navigation and wires the toolbar back button and two radio groups. Changing market
 * saves the choice and starts a price check; the download listener restores the previous choice on
 * error, or refreshes the price labels after new prices arrive. onResume also requests the labels.
 * The labels event fills in up to three price options for the selected provider and hides one
 * option for certain providers.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnProviderPriceLabelsEvent;
import com.cytevo.manager.business.model.PriceFieldModel;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.FileDownloadHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.listener.FileDownloadListener;
import com.cytevo.manager.ui.fragment.generated.MarketplacesFragmentGenerated;

import java.util.List;

public class MarketplacesFragment extends MarketplacesFragmentGenerated {

    public static final String TAG = "MarketplacesFragment";
    /**
     * View id of the radio button that matched the stored marketplace label in the last
     * setupRadioGroup; onError saves it back as the selection. The default of 0 stays if no tag
     * matched.
     */
    private int marketCurrentId = 0;

    private Toolbar toolbar;
    private RadioGroup rgPriceDisplay;
    private RadioGroup rgMarket;

    private RadioButton rbMarketCardKingdom;
    private RadioButton rbMarketMtgMint;

    private RelativeLayout rlMore;
    private ProgressBar progressBar;

    public static MarketplacesFragment newInstance() {
        return new MarketplacesFragment();
    }

    @Override
    protected void setup(Bundle _savedInstanceState) {
        super.setup(_savedInstanceState);

        getBottomNavigationView().setVisibility(View.GONE);
        rlMore = getView().findViewById(R.id.rl_more);

        progressBar = getView().findViewById(R.id.progressBar);

        setupToolbar();
        setupRadioGroup();
    }

    private void setupToolbar() {
        toolbar = getView().findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(v -> getAppCompatActivity().onBackPressed());
    }

    /**
     * Called with radio button view ids, so the stored marketplace value is a view id.
     */
    private void switchMarket(int market_id) {

        ManagerPreferencesHelper.getInstance().setSelectedMarketplace(market_id);
    }

    /**
     * The market listener is detached before check(), so restoring the saved market does not
     * itself trigger a switch and download. Children are matched by their tag string against the
     * stored label, and each child needs a non-null tag. If none matches, nothing is checked.
     */
    private void setupRadioGroup() {
        rgPriceDisplay = getView().findViewById(R.id.rg_price_display);
        rgPriceDisplay.setOnCheckedChangeListener((radioGroup, checkedId) -> changePricesDisplay(checkedId));

        rgMarket = getView().findViewById(R.id.rg_market);
        rgMarket.setOnCheckedChangeListener(null);

        String label = ManagerPreferencesHelper.getInstance().getMarketplaceLabel();
        for(int i=0; i<rgMarket.getChildCount(); i++){
            if(rgMarket.getChildAt(i).getTag().toString().equals(label)) {
                rgMarket.check(rgMarket.getChildAt(i).getId());
                marketCurrentId = rgMarket.getChildAt(i).getId();
            }
        }

        rgMarket.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            // switch market and check for the new market's prices
            switchMarket(checkedId);
            // The screen stays dimmed with the spinner showing until onError or
            // onPriceDownloadUpdate restores it.
            rlMore.animate().alpha(0.2f);
            progressBar.setVisibility(View.VISIBLE);
            FileDownloadHelper fileDownloadHelper = new FileDownloadHelper(getAppCompatActivity().getApplicationContext(), downloadListener, getAppCompatActivity());
            fileDownloadHelper.checkIfNewPricesAvailable(false,TAG);
        });
    }

    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onMobileNetwork(String _downloadSize, String _whatsNew, String framework_version) {
        }

        // May be called off the UI thread, hence runOnUiThread. The previous market is saved back
        // first, then the group is rebuilt with its listener detached, so re-checking the old
        // button does not start another download.
        @Override
        public void onError(){
            try {
                if (getAppCompatActivity() == null) {
                    return;
                }

                // restore the previous market selection
                getAppCompatActivity().runOnUiThread(() -> {
                    switchMarket(marketCurrentId);
                    setupRadioGroup();

                    Toast toast = Toast.makeText(getAppCompatActivity().getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT);
                    toast.show();
                    rlMore.animate().alpha(1.0f);
                    progressBar.setVisibility(View.GONE);
                });
            }
            catch(NullPointerException ex){
                FirebaseCrashlyticsHelper.nonFatalException(ex);
            }
        }

        @Override
        public void onProcessFinished() {
        }

        @Override
        public void ScannerDownloadProgress(int progress, Long download_size, String downloaded_size) {
        }

        @Override
        public void CardsDownloadProgress(int progress, Long download_size, String downloaded_size) {
        }

        @Override
        public void PriceDownloadProgress(int progress, Long download_size, String downloaded_size) {
        }

        @Override
        public void onCardsDownloadUpdate() {
        }

        // New prices are in: the dimming and spinner are cleared and fresh labels are requested,
        // which updates the price options through the labels event.
        @Override
        public void onPriceDownloadUpdate() {
            try {
                if (getAppCompatActivity() == null) {
                    return;
                }

                getAppCompatActivity().runOnUiThread(() -> {
                    rlMore.animate().alpha(1.0f);
                    progressBar.setVisibility(View.GONE);

                    sendGetProviderPriceLabelsAction();
                });
            }
            catch(NullPointerException ex){
                FirebaseCrashlyticsHelper.nonFatalException(ex);
            }
        }

        @Override
        public void onRetry() {
        }
    };

    /**
     * Saves the checked id as the price index. This works because updatePriceFields sets each
     * shown button's id to its price index, 0 to 2; for example, checking the button given id 1
     * saves index 1.
     */
    private void changePricesDisplay(int checkedRadioButtonId){
        ManagerPreferencesHelper.getInstance().setPriceIndex(checkedRadioButtonId);
        CardRepository.getInstance(getAppCompatActivity().getApplicationContext()).updatePreferencesNeededFields();
    }

    @Override
    public void onResume() {
        super.onResume();

        sendGetProviderPriceLabelsAction();
    }

    /**
     * Null until the first labels event; updatePriceFields is only reached from that handler.
     */
    private List<PriceFieldModel> allPriceFields = null;

    @Override
    public void HandleOnProviderPriceLabelsEvent(OnProviderPriceLabelsEvent _event) {
        allPriceFields = _event.getProviderPriceLabels();
        CardRepository.getInstance(getAppCompatActivity().getApplicationContext()).updatePreferencesNeededFields();
        updatePriceFields();
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent _event) {

    }

    /**
     * Only fields for the selected provider with price index 0–2 are used; each one reveals the
     * child at that position, renames it and checks it when it matches the saved index. For
     * example, a field with index 1 shows child 1 with id 1 and its label. Provider 3 then hides
     * child 1 and moves a check from it to child 2, saving index 2. Provider 2 hides child 2 and
     * moves a check to child 1. setChecked also fires the group listener.
     */
    private void updatePriceFields() {
        int displayPriceIndex = ManagerPreferencesHelper.getInstance().getDisplayPriceIndex();
        int loggedInProviderId = ManagerPreferencesHelper.getInstance().getSelectedProviderId();
        for (PriceFieldModel priceField : allPriceFields) {
            if(loggedInProviderId != priceField.getProviderId()) {
                continue;
            }
            if(priceField.getPriceIndex() < 3) { //display only 3
                rgPriceDisplay.getChildAt(priceField.getPriceIndex()).setVisibility(View.VISIBLE);
                RadioButton rb = (RadioButton) rgPriceDisplay.getChildAt(priceField.getPriceIndex());
                rb.setId(priceField.getPriceIndex()); // the radio button id is the price index
                rb.setText(priceField.getLabelKey());
                if (displayPriceIndex == priceField.getPriceIndex()) {
                    rb.setChecked(true);
                }
            }
        }

        if(loggedInProviderId == 3){
            rgPriceDisplay.getChildAt(1).setVisibility(View.GONE);
            if(((RadioButton) rgPriceDisplay.getChildAt(1)).isChecked()){
                ((RadioButton) rgPriceDisplay.getChildAt(2)).setChecked(true);
                changePricesDisplay(2);
            }
        }
        else if(loggedInProviderId == 2) {
            if (((RadioButton) rgPriceDisplay.getChildAt(2)).isChecked()) {
                ((RadioButton) rgPriceDisplay.getChildAt(1)).setChecked(true);
                changePricesDisplay(1);
            }
            rgPriceDisplay.getChildAt(2).setVisibility(View.GONE);

        }
    }
}
