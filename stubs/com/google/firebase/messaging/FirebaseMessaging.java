// Stand-in for Firebase Messaging (Google's repository only): a push token for this install.
package com.google.firebase.messaging;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Real Firebase returns a Task, not String.
     */
    public String getToken() {
        return token;
    }
}
