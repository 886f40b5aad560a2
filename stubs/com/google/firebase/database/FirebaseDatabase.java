// Stand-in for the Firebase Realtime Database (Google's repository only): values kept by path.
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // Values stay in memory; real Firebase writes them to its server.
        return value -> values.put(path, value);
    }

    public interface DatabaseReference {
        void setValue(Object value);
    }
}
