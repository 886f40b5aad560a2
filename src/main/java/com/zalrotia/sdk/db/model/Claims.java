/*
 * Gson model of the selected ticket, parsed from the selected_ticket key in the session
 * preferences. Gson fills the private fields, which have only getters.
 */
package com.zalrotia.sdk.db.model;

import com.google.gson.Gson;
import com.zalrotia.sdk.preferences.SessionPrefs;

public class Claims {
    private String name;
    private String backButtonLabel;
    private boolean local;
    private boolean measurementsEnabled;

    public static Claims getSelectedCurrentTicket() {
        // With no stored ticket, the null string makes Gson return null, so callers must handle a
        // null Claims.
        return new Gson().fromJson(SessionPrefs.getPrefs().getString("selected_ticket", null), Claims.class);
    }

    public String getName() {
        return name;
    }

    public String getBackButtonLabel() {
        return backButtonLabel;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isMeasurementsEnabled() {
        return measurementsEnabled;
    }
}
