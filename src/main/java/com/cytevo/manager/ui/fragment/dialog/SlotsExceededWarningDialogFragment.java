/*
 * Builds a warning dialog from R.layout.dialog_slots_exceeded_warning. onCreateDialog inflates the
 * layout, makes the window background transparent, then hands the root to setupViews, which wires
 * both buttons; each button's handler ends by dismissing the dialog.
 */
package com.cytevo.manager.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cytevo.manager.R;
import com.cytevo.manager.helper.NavigationHelper;

/**
 * Tells the user every alert slot of the free plan is used. One button opens the premium page,
 * the other only closes the dialog.
 */
public class SlotsExceededWarningDialogFragment extends DialogFragment {

    public static SlotsExceededWarningDialogFragment newInstance() {
        return new SlotsExceededWarningDialogFragment();
    }

    private void setupViews(@NonNull View root) {
        ((TextView) root.findViewById(R.id.tv_get_premium)).setOnClickListener(v -> {
            // The cast requires the host activity to be an AppCompatActivity; any other host
            // throws ClassCastException here.
            NavigationHelper.getInstance().navigateToPreSubscriptionFragment((AppCompatActivity) getActivity());
            this.dismiss();
        });
        ((TextView) root.findViewById(R.id.tv_close)).setOnClickListener(v -> this.dismiss());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout is inflated without a parent because the dialog takes it as its whole content
        // view.
        View root = View.inflate(this.getContext(), R.layout.dialog_slots_exceeded_warning, null);
        dialog.setContentView(root);

        // Clears the default window frame so only the layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setupViews(root);
        return dialog;
    }
}
