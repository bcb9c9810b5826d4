package com.torrilin.job.app.tools;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class About {

    /**
     * Shows the given text in a dialog with an OK button.
     */
    public static void dialog_show(Context context, String text) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
