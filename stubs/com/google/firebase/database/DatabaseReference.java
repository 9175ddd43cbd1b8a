package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client (not served): a path in the in-memory tree
 * of {@link FirebaseDatabase}. Values are kept as the real database keeps them: String, Boolean,
 * Long for whole numbers, Double, and maps for nodes; an object is kept as its public fields and
 * its getter properties. Results reach the caller on the main thread, as the real client's do.
 */
public class DatabaseReference {

    private static long lastPushId;

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] keys = Arrays.stream(pathString.split("/")).filter(key -> !key.isEmpty()).toArray(String[]::new);
        String[] childPath = Arrays.copyOf(path, path.length + keys.length);
        System.arraycopy(keys, 0, childPath, path.length, keys.length);
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new unique key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return child(String.format(Locale.ROOT, "-%019d", lastPushId));
    }

    /** Writes the value here; null removes it, and the nodes it leaves empty. */
    public Task<Void> setValue(Object value) {
        Object plain = plain(value);
        if (path.length == 0) {
            database.root.clear();
            if (plain instanceof Map) database.root.putAll((Map<String, Object>) plain);
        } else {
            write(database.root, 0, plain);
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onDataChange(new DataSnapshot(path.length == 0 ? null : path[path.length - 1], plain(read()))));
    }

    private Object read() {
        return at(database.root, path);
    }

    /** The value found by following the keys down from the node, or null when nothing is there. */
    static Object at(Object node, String[] keys) {
        for (String key : keys)
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    private void write(Map<String, Object> node, int depth, Object value) {
        String key = path[depth];
        if (depth < path.length - 1) {
            Object child = node.get(key);
            Map<String, Object> childNode = child instanceof Map ? (Map<String, Object>) child : new TreeMap<>();
            write(childNode, depth + 1, value);
            value = childNode.isEmpty() ? null : childNode;
        }
        put(node, key, value);
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value == null) node.remove(key);
        else node.put(key, value);
    }

    /** The value as the database keeps it; maps come back as new copies. */
    static Object plain(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        Map<String, Object> node = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                    put(node, String.valueOf(entry.getKey()), plain(entry.getValue()));
            } else if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    put(node, key, plain(json.get(key)));
                }
            } else {
                for (Field field : value.getClass().getFields())
                    if (!Modifier.isStatic(field.getModifiers())) put(node, field.getName(), plain(field.get(value)));
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                            && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class)
                        put(node, Character.toLowerCase(name.charAt(3)) + name.substring(4), plain(method.invoke(value)));
                }
            }
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalArgumentException("Can't store " + value, e);
        }
        return node.isEmpty() ? null : node;
    }
}
