/*
 * Shows a two-button alert about a refused permission and routes the outcome to two optional
 * callbacks. OK reports to okListener, while the cancel button and any other cancel, such as Back,
 * report to cancelListener. A null listener is skipped, so the dialog still closes without a
 * callback.
 */
package com.raltanex.xinxinapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogShowUtils {

    public interface PermissionDialogCancelListener {
        void onCancelPressed();
    }

    public interface PermissionDialogOKListener {
        void onOKPressed();
    }

    /**
     * Tells the user that a permission was refused for good. OK hands on to okListener (the caller
     * opens the app's settings); cancel, or dismissing the dialog, to cancelListener.
     */
    public static void showPermissionAlertDialog_zhaoxiang(Context context, String message,
            final PermissionDialogCancelListener cancelListener, final PermissionDialogOKListener okListener) {
        // The dialog is built and shown at once and not returned, so the caller cannot dismiss or
        // refer to it afterwards.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button dismisses the dialog without cancelling it, so only
                        // okListener runs on OK.
                        if (okListener != null) {
                            okListener.onOKPressed();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling rather than calling the listener here sends this button and a
                        // Back press through the one OnCancelListener, so cancelListener fires
                        // once either way.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onCancelPressed();
                        }
                    }
                })
                .show();
    }
}
