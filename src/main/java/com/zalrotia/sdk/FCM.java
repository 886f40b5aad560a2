/*
 * Stores a messaging token in Firebase Realtime Database under tokens/<package name>. Each call
 * overwrites the previous value, so one token per package is kept, and a null token is replaced by
 * the one from FirebaseMessaging.
 */
package com.zalrotia.sdk;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCM {
    public static void registerFirebaseDatabaseByToken(Context context, String token) {
        if (token == null) {
            token = FirebaseMessaging.getInstance().getToken();
        }
        FirebaseDatabase.getInstance().getReference("tokens/" + context.getPackageName()).setValue(token);
    }
}
