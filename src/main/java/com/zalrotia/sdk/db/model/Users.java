/*
 * Per-session handle to the stored user profile. The profile is kept as Gson JSON in the session
 * preferences under a key built from the session id.
 */
package com.zalrotia.sdk.db.model;

import com.google.gson.Gson;
import com.zalrotia.sdk.preferences.SessionPrefs;

import restmodule.models.Session;
import restmodule.models.profile.UserProfile;

public class Users {
    private final String profileKey;

    private Users(Session session) {
        // Session id 42 gives the key profile_42, so each session has its own profile entry.
        profileKey = "profile_" + session.getId();
    }

    public static Users getCurrentUserLogin() {
        Session session = SessionPrefs.getSession();
        // Null when no session is saved.
        return session == null ? null : new Users(session);
    }

    public UserProfile getUserProfile() {
        // Returns null until a profile has been stored under this key.
        return new Gson().fromJson(SessionPrefs.getPrefs().getString(profileKey, null), UserProfile.class);
    }

    public void setUserProfile(UserProfile userProfile) {
        SessionPrefs.getPrefs().edit().putString(profileKey, new Gson().toJson(userProfile)).apply();
    }
}
