/*
 * Shows a dialog with a transparent window background that asks the user to log in. Tapping the
 * login text opens the login screen through NavigationHelper. Any other way of closing the dialog
 * pops the activity's back stack. didLogin is the only state linking the click handler to
 * onDismiss.
 */
package com.cytevo.manager.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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

public class LoginWarningDialogFragment extends DialogFragment {

    private boolean didLogin = false;

    public static LoginWarningDialogFragment newInstance(){
        return new LoginWarningDialogFragment();
    }

    private void setupViews(@NonNull View root) {
        ((TextView)root.findViewById(R.id.tv_login)).setOnClickListener(v -> {
            NavigationHelper.getInstance().navigateToLoginFragment((AppCompatActivity)getActivity());
            // Set before dismiss() so the onDismiss that follows sees true and leaves the back
            // stack alone.
            didLogin = true;
            this.dismiss();
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View root = View.inflate(this.getContext(), R.layout.dialog_login_warning, null);
        dialog.setContentView(root);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setupViews(root);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // popBackStack throws IllegalStateException once the activity's state has been saved; that
        // case is swallowed so a dismissal during teardown does not crash.
        try{
            if (didLogin == false) {
                getActivity().getFragmentManager().popBackStack();
            }
        } catch (IllegalStateException ignored) {}
    }
}
