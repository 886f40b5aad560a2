/*
 * Connectivity states that CommonSingleton.getAppWorkStatus chooses between.
 */
package com.zalrotia.sdk.enums;

public enum WorkStatus {
    ONLINE_MODE, OFFLINE_MODE
}
