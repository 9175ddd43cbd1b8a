package com.google.firebase.auth;

import java.util.UUID;

/**
 * Stand-in for Firebase Auth (not served; sign-in is not rebuilt): one user is signed in, whose
 * uid is made once per process.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public String getUid() {
        return user.getUid();
    }
}
