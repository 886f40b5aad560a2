/*
 * Shows modal alert dialogs with only an OK button. Every public variant funnels into show, and
 * the synced-files variant takes its title and message from string resources.
 */
package com.zalrotia.sdk.activities.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.zalrotia.sdk2.R;

public class LvgDialogs {
    public static void showErrorAlert(Activity activity, String tag, String title, String message, Runnable callback) {
        show(activity, title, message, callback);
    }

    public static void showChangePasswordRequiredDialog(Activity activity, String title, String message, Runnable callback) {
        show(activity, title, message, callback);
    }

    public static void showSyncedFilesAlert(Activity activity, String tag, Runnable callback) {
        show(activity, activity.getString(R.string.synced_files_title), activity.getString(R.string.synced_files_message), callback);
    }

    public static void showSuccessfulDialog(Activity activity, String title, String message, Runnable callback) {
        show(activity, title, message, callback);
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps cannot dismiss it and OK is
     * the only way out. A null callback just closes the dialog.
     */
    private static void show(Activity activity, String title, String message, Runnable callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null) {
                        callback.run();
                    }
                })
                .show();
    }
}
