/*
 * Stores the current Session as Gson JSON under the session key of the lvg_session preferences.
 * The same preferences also hold keys used by Claims and Users.
 */
package com.zalrotia.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalrotia.sdk.LvgApplication;

import restmodule.models.Session;

public class SessionPrefs {
    private static final Gson GSON = new Gson();

    public static SharedPreferences getPrefs() {
        return LvgApplication.getContext().getSharedPreferences("lvg_session", Context.MODE_PRIVATE);
    }

    public static Session getSession() {
        // Parses the JSON again on each call and returns null when nothing is saved.
        return GSON.fromJson(getPrefs().getString("session", null), Session.class);
    }

    public static void saveSession(Session session) {
        getPrefs().edit().putString("session", GSON.toJson(session)).apply();
    }
}
