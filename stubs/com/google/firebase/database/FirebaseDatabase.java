package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client (not served): one tree of data held in
 * memory for the process. It starts from stubs/database.json, the data the server holds, when
 * that file is there.
 */
public class FirebaseDatabase {

    private static final File SEED = new File("stubs/database.json");
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new TreeMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            if (SEED.isFile()) {
                try {
                    String json = new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8);
                    instance.getReference().setValue(new JSONObject(json));
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException("Can't read " + SEED, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
