package com.cytevo.appbase.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows simple confirmation dialogs.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows a dialog with a title, a message and a positive and a negative button, each with its
     * own listener, in the given dialog theme.
     */
    public static void showAlertDialog(Activity activity, int titleResId, int messageResId, int positiveResId,
                                       int negativeResId, DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener, int themeResId) {
        new AlertDialog.Builder(activity, themeResId)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(positiveResId, positiveListener)
                .setNegativeButton(negativeResId, negativeListener)
                .show();
    }
}
