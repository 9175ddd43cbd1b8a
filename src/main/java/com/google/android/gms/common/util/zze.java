/*
 * Builds small read-only maps and sets from fixed argument lists. Each builder fills a backing
 * collection from newMap or newSet and then wraps it as unmodifiable. Up to 256 entries get an
 * array-backed ArrayMap or ArraySet; larger sizes get a hash-based collection with load factor
 * 1.0.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class zze {
  /**
   * A later duplicate key overwrites the earlier one, so the result can hold fewer than three
   * entries.
   */
  public static <K, V> Map<K, V> zza(K key1, V value1, K key2, V value2, K key3, V value3) {
    Map<K, V> map = newMap(3, false);
    map.put(key1, value1);
    map.put(key2, value2);
    map.put(key3, value3);
    return Collections.unmodifiableMap(map);
  }
  
  public static <K, V> Map<K, V> zza(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
    Map<K, V> map = newMap(6, false);
    map.put(key1, value1);
    map.put(key2, value2);
    map.put(key3, value3);
    map.put(key4, value4);
    map.put(key5, value5);
    map.put(key6, value6);
    return Collections.unmodifiableMap(map);
  }
  
  public static <T> Set<T> zza(T item1, T item2, T item3) {
    Set<T> set = newSet(3, false);
    set.add(item1);
    set.add(item2);
    set.add(item3);
    return Collections.unmodifiableSet(set);
  }
  
  /**
   * Sizes 0 and 1 return the shared empty and singleton sets, and every other size copies into a
   * fresh collection. Duplicates collapse, so zzb(x, x) yields a one-element set.
   */
  public static <T> Set<T> zzb(T... items) {
    switch (items.length) {
      default: {
        Set<T> set = newSet(items.length, false);
        Collections.addAll(set, items);
        return Collections.unmodifiableSet(set);
      }
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(items[0]);
      case 2: {
        Set<T> set = newSet(2, false);
        set.add(items[0]);
        set.add(items[1]);
        return Collections.unmodifiableSet(set);
      }
      case 3:
        return zza(items[0], items[1], items[2]);
      case 4: {
        Set<T> set = newSet(4, false);
        set.add(items[0]);
        set.add(items[1]);
        set.add(items[2]);
        set.add(items[3]);
        return Collections.unmodifiableSet(set);
      }
    } 
  }
  
  private static <T> Set<T> newSet(int size, boolean flag) {
    if (size <= 256)
      return new ArraySet<T>(size); 
    // Capacity equal to size at load factor 1.0 lets all size items go in without a resize.
    return new HashSet<T>(size, 1.0F);
  }
  
  private static <K, V> Map<K, V> newMap(int size, boolean flag) {
    if (size <= 256)
      return new ArrayMap<K, V>(size); 
    return new HashMap<K, V>(size, 1.0F);
  }
}
