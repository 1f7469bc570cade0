// Stand-in for Firebase Instance ID: not served here; only what the app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Hands out this install's push token. There is no token server: the token is made once, on
 * first request, and kept for the life of the process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
