package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database client (not served): told the value once read. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
