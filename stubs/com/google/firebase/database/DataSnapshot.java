package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database client (not served): a copy of the value at one
 * key, as it stood when it was read.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** String, Boolean, Long, Double, a Map for a node, or null when nothing is there. */
    public Object getValue() {
        return value;
    }

    /**
     * A new object of the class, made with its no-argument constructor, with each field set from
     * the key of the same name; keys with no such field are skipped.
     */
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (!(value instanceof Map)) return type.cast(value);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = type.getDeclaredField((String) entry.getKey());
                } catch (NoSuchFieldException unknownKey) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make " + type.getName() + " from " + value, e);
        }
    }

    /** Whether a value stands at the path below this node; the path's keys are split at "/". */
    public boolean hasChild(String path) {
        return DatabaseReference.at(value, path.split("/")) != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
        return children;
    }
}
