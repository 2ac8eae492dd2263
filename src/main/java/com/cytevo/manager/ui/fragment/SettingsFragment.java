/*
 * Runs the settings screen, which shows the stored update dates and descriptions for the price,
 * scanner and card data, offers a download button for each, and links to card language, tutorial
 * reset and a full database re-download. setup binds the toolbar and then the views, reads every
 * value from ManagerPreferencesHelper, and creates the FileDownloadHelper that all three download
 * buttons call. Only the price download changes the screen while it runs: DownloadPrice and the
 * downloadListener share priceDownloadText and the spinner, and every listener update is posted to
 * the UI thread through runOnUiThread.
 */
package com.cytevo.manager.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.DateHelper;
import com.cytevo.appbase.helper.DialogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.FileDownloadHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.SpotlightHelper;
import com.cytevo.manager.listener.FileDownloadListener;
import com.cytevo.manager.ui.fragment.generated.SettingsFragmentGenerated;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsFragment extends SettingsFragmentGenerated {
    public static final String TAG = SettingsFragment.class.getSimpleName();
    private Toolbar toolbar;

    //Downloads
    private TextView TV_price_description,
    TV_scanner_description,
    TV_cards_description,
    TV_price_latestdate,
    TV_card_latestdate,
    TV_scanner_latestdate,
    price_download,
    cards_download,
    scanner_download;
    private ProgressBar pricedownload_progress;
    /**
     * Holds the label the price button showed just before it was switched to the downloading text,
     * so resetPriceDownload can put it back; it stays null until the first price click.
     */
    private CharSequence priceDownloadText;
    private String lastPriceupdate, lastScannerupdate, lastDatabaseupdate, PriceDescription, ScannerDescription, DatabaseDescription;
    private FileDownloadHelper downloadHelper;
    private Date pricedate, scannerdate, cardsdate;

    /* -----------------------------
     * REGION Fragment Populate Region
     * ----------------------------- */

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        // Both calls use getView(), so they can only run once the fragment's view exists.
        setupToolbar();
        setupViews();
    }

    private void setupViews() {
        TextView tv_cardlanguage = (TextView) getView().findViewById(R.id.tv_cardlanguage);
        TextView tv_resettutorials = (TextView) getView().findViewById(R.id.tv_resettutorials);
        TextView TV_download_again = (TextView) getView().findViewById(R.id.TV_download_again);

        TV_price_description = (TextView) getView().findViewById(R.id.TV_price_description);
        TV_scanner_description = (TextView) getView().findViewById(R.id.TV_scanner_description);
        TV_cards_description = (TextView) getView().findViewById(R.id.TV_cards_description);

        TV_price_latestdate = (TextView) getView().findViewById(R.id.TV_price_latestdate);
        TV_card_latestdate = (TextView) getView().findViewById(R.id.TV_card_latestdate);
        TV_scanner_latestdate= (TextView) getView().findViewById(R.id.TV_scanner_latestdate);

        price_download = (TextView) getView().findViewById(R.id.price_download);
        cards_download= (TextView) getView().findViewById(R.id.cards_download);
        scanner_download= (TextView) getView().findViewById(R.id.scanner_download);

        pricedownload_progress = (ProgressBar) getView().findViewById(R.id.pricedownload_progress);

        // The preferences hold dates as strings, and they are parsed below with one shared
        // pattern.
        lastPriceupdate = ManagerPreferencesHelper.getInstance().getLastPriceUpdate();
        lastScannerupdate = ManagerPreferencesHelper.getInstance().getLastScannerUpdate();
        lastDatabaseupdate = ManagerPreferencesHelper.getInstance().getLastDatabaseUpdate();
        PriceDescription = ManagerPreferencesHelper.getInstance().getPriceDescription();
        ScannerDescription = ManagerPreferencesHelper.getInstance().getScannerDescription();
        DatabaseDescription = ManagerPreferencesHelper.getInstance().getDatabaseDescription();

        // All three parses share one try block, so if the price date fails to parse, the scanner
        // and card date labels are skipped as well. The descriptions are set after the block and
        // are always shown.
        try {
            pricedate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa").parse(lastPriceupdate);
            scannerdate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa").parse(lastScannerupdate);
            cardsdate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa").parse(lastDatabaseupdate);

            // Each parsed Date is formatted back with the same pattern, so the label shows
            // DateHelper's rendering of the stored value.
            String fDate = DateHelper.formatDate(pricedate, "MM/dd/yyyy HH:mm:ss aa");
            String fscannerDate = DateHelper.formatDate(scannerdate, "MM/dd/yyyy HH:mm:ss aa");
            String fcardsDate = DateHelper.formatDate(cardsdate, "MM/dd/yyyy HH:mm:ss aa");

            TV_price_latestdate.setText(fDate);
            TV_scanner_latestdate.setText(fscannerDate);
            TV_card_latestdate.setText(fcardsDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TV_price_description.setText(PriceDescription);
        TV_scanner_description.setText(ScannerDescription);
        TV_cards_description.setText(DatabaseDescription);


        // An empty latest-check value puts the button in the up-to-date state: grey text and
        // disabled. Any other value leaves the button clickable with the text from the layout, and
        // onPriceDownloadUpdate later applies the same grey, disabled state.
        if (ManagerPreferencesHelper.getInstance().getPriceLatestCheck().equals("")) {
            price_download.setText(R.string.up_to_date);
            price_download.setTextColor(getResources().getColor(R.color.material_grey_0400));
            price_download.setEnabled(false);
        }
        if (ManagerPreferencesHelper.getInstance().getScannerLatestCheck().equals("")) {
            scanner_download.setText(R.string.up_to_date);
            scanner_download.setTextColor(getResources().getColor(R.color.material_grey_0400));
            scanner_download.setEnabled(false);
        }
        if (ManagerPreferencesHelper.getInstance().getCardsLatestCheck().equals("")) {
            cards_download.setText(R.string.up_to_date);
            cards_download.setTextColor(getResources().getColor(R.color.material_grey_0400));
            cards_download.setEnabled(false);
        }

        tv_cardlanguage.setOnClickListener(itemListener);
        tv_resettutorials.setOnClickListener(itemListener);
        TV_download_again.setOnClickListener(itemListener);

        // The helper is created before any click listener that uses it is attached, so none of the
        // button lambdas can find it unset. Its callbacks go to downloadListener.
        downloadHelper = new FileDownloadHelper(getAppCompatActivity().getApplicationContext(), downloadListener, getAppCompatActivity());

        price_download.setOnClickListener((v)-> { DownloadPrice(); });
        // The scanner and card buttons call the helper with the same arguments as the price
        // download, but they show no spinner and do not change their text.
        scanner_download.setOnClickListener((v)-> { downloadHelper.checkIfNewCytevoAvailable(false, TAG); });
        cards_download.setOnClickListener((v)-> { downloadHelper.checkIfNewDatabaseAvailable(false, TAG); });
    }

    /**
     * The spinner and "downloading" text set here are reverted in onPriceDownloadUpdate, and
     * onRetry, onProcessFinished and onError restore the previous button text.
     */
    private void DownloadPrice() {
        downloadHelper.checkIfNewPricesAvailable(false, TAG);
        pricedownload_progress.setVisibility(View.VISIBLE);
        // The current text is saved before it is replaced, so a later restore returns the label
        // that was showing rather than the downloading text.
        priceDownloadText = price_download.getText();
        price_download.setText(R.string.downloading);
    }

    private void resetPriceDownload() {
        // Does nothing when the fragment is detached. Inside the runnable, a visible spinner is
        // the sign that a price download is still shown as running, so a reset that comes after
        // onPriceDownloadUpdate has hidden it leaves the up-to-date text alone.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (getView() == null || pricedownload_progress.getVisibility() != View.VISIBLE) return;
            pricedownload_progress.setVisibility(View.GONE);
            price_download.setText(priceDownloadText);
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener((v) -> getAppCompatActivity().onBackPressed());
    }

    /**
     * Picks the action from the clicked view's id; only the three views registered in setupViews
     * use this listener, and any other id does nothing.
     */
    private final View.OnClickListener itemListener = (view) -> {
        int id = view.getId();
        switch (id) {
            case R.id.tv_cardlanguage:
                navigationHelper.navigateToCardsLanguageFragment(getAppCompatActivity());
                break;
            case R.id.tv_resettutorials:
                SpotlightHelper.getInstance().resetTutorials(getAppCompatActivity());
                Toast.makeText(getAppCompatActivity().getApplicationContext(),"Tutorials reset", Toast.LENGTH_SHORT).show();
                break;
            case R.id.TV_download_again:
                DownloadAgainDialog();
                break;
        }
    };

    //Asks for confirmation before downloading the card databases again.
    private void DownloadAgainDialog() {
        DialogHelper.showAlertDialog(getAppCompatActivity(),
                R.string.warning,
                R.string.download_again_message,
                R.string.download,
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the re-download starts on the
                        // CardRepository singleton, which is built with the application context.
                        CardRepository.getInstance(getAppCompatActivity().getApplicationContext()).reDownloadDbs(true);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                R.style.AlertDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /* -----------------------------
     * REGION Downloader Region
     * ----------------------------- */

    //Receives download callbacks from the FileDownloadHelper.
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        public void onPriceDownloadUpdate() {
            // Hides the spinner and puts the price button in the same up-to-date state that
            // setupViews uses when the latest-check value is empty. Because the spinner is hidden,
            // any reset that follows does not bring the old label back.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(()-> {
                if (getView() == null) return;
                pricedownload_progress.setVisibility(View.GONE);
                price_download.setText(R.string.up_to_date);
                price_download.setTextColor(getResources().getColor(R.color.material_grey_0400));
                price_download.setEnabled(false);
            });
        }

        @Override
        public void onCardsDownloadUpdate() {}

        @Override
        public void CardsDownloadProgress(int downloadProgress, Long totalDownloadLength, String fileType) {}

        @Override
        public void ScannerDownloadProgress(int downloadProgress, Long totalDownloadLength, String fileType) {}

        @Override
        public void PriceDownloadProgress(int downloadProgress, Long totalDownloadLength, String fileType) {}

        @Override
        public void onMobileNetwork(String fileStringsize, String fileType, String fileName) {
        }

        @Override
        public void onRetry() {
            resetPriceDownload();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProcessFinished() {
            resetPriceDownload();
        }

        @Override
        public void onError() {
            resetPriceDownload();
        }
    };

    /* -----------------------------
     * REGION Bus Event Region
     * ----------------------------- */

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }

}
