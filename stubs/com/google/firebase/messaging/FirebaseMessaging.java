// Stand-in for Firebase Messaging, served only from Google's repository: it gives this install a
// push token of its own.
package com.google.firebase.messaging;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
