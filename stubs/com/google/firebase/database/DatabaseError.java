package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database client (not served): the in-memory tree never cancels a read. */
public class DatabaseError {
}
