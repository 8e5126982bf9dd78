/*
 * Builds and immediately shows an alert dialog on the given activity: type 2 gives an error dialog
 * with a cancel button, type 4 an info dialog with an OK button, and both buttons use do-nothing
 * listeners, so a click just closes the dialog.
 */
package com.calteria.pixelforce.billing;

import android.app.Activity;
import android.app.AlertDialog;

import com.calteria.pixelforce.R;

public class DialogHelper {

    public static void show(Activity target, int dialogType, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(target);
        switch (dialogType) {
            case 2:        // error
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.alert_dialog_error)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.cancel, new CancelClickListener());
                break;
            case 4:        // info
                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(R.string.alert_dialog_info)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, new OkClickListener());
                break;
            // Any other type still shows a dialog, but with no icon, title or button, and msg is
            // dropped.
            default:

                break;
        }
        builder.show();
    }
}
