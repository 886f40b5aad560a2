/*
 * Checked exception thrown by LvgBaseStream.run when no server URL is configured.
 */
package com.zalrotia.sdk.exceptions;

public class LvgConfException extends Exception {
    public LvgConfException(String message) {
        super(message);
    }
}
