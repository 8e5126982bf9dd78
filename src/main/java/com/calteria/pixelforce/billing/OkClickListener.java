package com.calteria.pixelforce.billing;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes on its own after the button is clicked.
 */
class OkClickListener implements DialogInterface.OnClickListener {
    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
