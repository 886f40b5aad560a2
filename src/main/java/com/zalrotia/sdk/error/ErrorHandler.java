/*
 * Eagerly built single instance whose setError only writes the message and throwable to the
 * Android error log under the tag ErrorHandler.
 */
package com.zalrotia.sdk.error;

import android.util.Log;

public class ErrorHandler {
    private static final ErrorHandler INSTANCE = new ErrorHandler();

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    public void setError(Throwable error, String message) {
        Log.e("ErrorHandler", message, error);
    }
}
