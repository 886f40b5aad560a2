/*
 * Treats every value in the sync_tasks preferences as a tenant id and reports whether any of them
 * belongs to a tenant other than the current session's.
 */
package com.zalrotia.sdk.db.model;

import android.content.Context;

import com.zalrotia.sdk.LvgApplication;
import com.zalrotia.sdk.preferences.SessionPrefs;

import restmodule.models.Session;

public class SyncTasks {
    public static boolean isHasOfflineTicketsFromOtherTenants() {
        Session session = SessionPrefs.getSession();
        // With no session, any stored entry counts as foreign; empty preferences give false.
        return LvgApplication.getContext().getSharedPreferences("sync_tasks", Context.MODE_PRIVATE).getAll().values().stream()
                .anyMatch(tenant -> session == null || !tenant.equals(session.getTenantId()));
    }
}
