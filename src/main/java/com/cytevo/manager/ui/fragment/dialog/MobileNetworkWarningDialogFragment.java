/*
 * Warns about mobile data use before a download and reports the user's choice to a
 * MobileNetworkListener. The caller sets the listener, the first-time flag and, for first-time
 * mode, the three size strings before the dialog is created, because onCreateDialog builds the
 * view from them. In normal mode the two buttons call onDownloadAnStart and
 * onContinueWithoutDownload. In first-time mode the title, the second button's text and the size
 * labels change, and the buttons call onMobileDownloadAnStart and onCloseApp. The flag and the
 * sizes survive recreation through the saved-state bundle, stored under their field names.
 */
package com.cytevo.manager.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.cytevo.manager.R;
import com.cytevo.manager.listener.MobileNetworkListener;
import com.google.android.material.button.MaterialButton;

public class MobileNetworkWarningDialogFragment extends DialogFragment {

    private MobileNetworkListener mobileNetworkListener;
    /**
     * Picks which button texts and callbacks setupViews wires up; false keeps the normal mode.
     */
    private boolean firstTimeText = false;
    /**
     * Size strings in megabytes, put into the label text as given. They are read only when
     * firstTimeText is true; equals() is then called on each of them, so all three must be set
     * first.
     */
    private String priceSizeMb;
    private String ScannerSizeMb;
    private String CardsSizeMb;

    public static MobileNetworkWarningDialogFragment newInstance() {
        return new MobileNetworkWarningDialogFragment();
    }

    private void setupViews(@NonNull View root) {
        MaterialButton withDlButton = root.findViewById(R.id.bt_with_dl);
        MaterialButton withoutDlButton = root.findViewById(R.id.bt_without_dl);

        // The listeners read mobileNetworkListener at click time, so a listener set again after
        // recreation is still used; without one a tap only dismisses.
        if (!firstTimeText) {
            withDlButton.setOnClickListener(v -> {
                if (mobileNetworkListener != null) mobileNetworkListener.onDownloadAnStart();
                dismiss();
            });

            withoutDlButton.setOnClickListener(v -> {
                if (mobileNetworkListener != null) mobileNetworkListener.onContinueWithoutDownload();
                dismiss();
            });
        } else {
            TextView title = root.findViewById(R.id.tv_newtwork_label);
            TextView priceDBLabel = root.findViewById(R.id.tv_pricedatabase);
            TextView scannerDBLabel = root.findViewById(R.id.tv_scannerdatabase);
            TextView cardsDBLabel = root.findViewById(R.id.tv_cardsdatabase);

            title.setText(R.string.mobile_data_usage_first_time);

            withoutDlButton.setText(R.string.close);

            // The price label is shown unless its size is "304" or both other sizes are "304". For
            // example, sizes "12", "304", "40" make the price and cards labels visible and leave
            // the scanner label untouched.
            if (!priceSizeMb.equals("304") && !(ScannerSizeMb.equals("304") && CardsSizeMb.equals("304"))) {
                priceDBLabel.setText("Prices Database (" + priceSizeMb + " MB)");
                priceDBLabel.setVisibility(View.VISIBLE);
            }

            if (!ScannerSizeMb.equals("304")) {
                scannerDBLabel.setText("Scanner Database (" + ScannerSizeMb + " MB)");
                scannerDBLabel.setVisibility(View.VISIBLE);
            }

            if (!CardsSizeMb.equals("304")) {
                cardsDBLabel.setText("Cards Database (" + CardsSizeMb + " MB)");
                cardsDBLabel.setVisibility(View.VISIBLE);
            }

            withDlButton.setOnClickListener(v -> {
                if (mobileNetworkListener != null) mobileNetworkListener.onMobileDownloadAnStart();
                dismiss();
            });

            withoutDlButton.setOnClickListener(v -> {
                if (mobileNetworkListener != null) mobileNetworkListener.onCloseApp();
                dismiss();
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Restores the flag and sizes after recreation, falling back to the current field values
        // for missing keys. This must happen before setupViews, which reads these fields.
        if (savedInstanceState != null) {
            firstTimeText = savedInstanceState.getBoolean("firstTimeText", firstTimeText);
            priceSizeMb = savedInstanceState.getString("priceSizeMb", priceSizeMb);
            ScannerSizeMb = savedInstanceState.getString("ScannerSizeMb", ScannerSizeMb);
            CardsSizeMb = savedInstanceState.getString("CardsSizeMb", CardsSizeMb);
        }
        View root = View.inflate(this.getContext(), R.layout.dialog_network_warning, null);
        dialog.setContentView(root);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        setupViews(root);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must stay identical to the ones read back in onCreateDialog.
        outState.putBoolean("firstTimeText", firstTimeText);
        outState.putString("priceSizeMb", priceSizeMb);
        outState.putString("ScannerSizeMb", ScannerSizeMb);
        outState.putString("CardsSizeMb", CardsSizeMb);
    }

    public void setMobileNetworkListener(MobileNetworkListener mobileNetworkListener) {
        this.mobileNetworkListener = mobileNetworkListener;
    }

    public void setFirstTimeText(boolean firstTimeText) {
        this.firstTimeText = firstTimeText;
    }

    /**
     * Only stores the strings. Labels are filled once, in setupViews, so calling this after the
     * dialog is created changes nothing on screen.
     */
    public void showFileSize(String priceSize, String ScannerSize, String CardsSize) {
        priceSizeMb = priceSize;
        ScannerSizeMb = ScannerSize;
        CardsSizeMb = CardsSize;
    }
}
