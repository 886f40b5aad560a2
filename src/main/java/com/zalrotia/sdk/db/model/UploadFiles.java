/*
 * Tracks pending upload paths in the upload_files preferences, mapping each path to the id of the
 * session that added it.
 */
package com.zalrotia.sdk.db.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrotia.sdk.LvgApplication;
import com.zalrotia.sdk.preferences.SessionPrefs;

import restmodule.models.Session;

public class UploadFiles {
    private static SharedPreferences files() {
        return LvgApplication.getContext().getSharedPreferences("upload_files", Context.MODE_PRIVATE);
    }

    public static void add(String path) {
        Session session = SessionPrefs.getSession();
        // 0 marks a file added with no session. Adding the same path again overwrites its owner
        // id.
        files().edit().putInt(path, session == null ? 0 : session.getId()).apply();
    }

    public static boolean isHasUploadFilesForDifferentAccounts() {
        Session session = SessionPrefs.getSession();
        // Entries owned by 7 while the session id is 9 give true. With no session, any entry gives
        // true, and an empty store gives false.
        return files().getAll().values().stream().anyMatch(account -> session == null || !account.equals(session.getId()));
    }
}
