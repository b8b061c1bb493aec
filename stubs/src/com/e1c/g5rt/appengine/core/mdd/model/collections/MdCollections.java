// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.collections;

import com.e1c.g5rt.utils.common.collections.Pair;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MdCollections {
    private MdCollections() {
    }

    /** A list backed by {@code list}: changes go through to it. */
    public static <T> MdList<T> wrapList(List<T> list) {
        return new ListView<>(list);
    }

    public static <T> MdList<T> mutableList(List<T> list) {
        return wrapList(list);
    }

    public static <T> MdList<T> unmodifiableList(MdList<T> list) {
        return new ListView<>(Collections.unmodifiableList(list));
    }

    /** A map backed by {@code map}: changes go through to it. */
    public static <K, V> MdMap<K, V> wrapMap(Map<K, V> map) {
        return new MapView<>(map);
    }

    public static <K, V> MdMap<K, V> unmodifiableMap(MdMap<K, V> map) {
        return new MapView<>(Collections.unmodifiableMap(map));
    }

    /** An unmodifiable copy of {@code map}. */
    public static <K, V> MdMap<K, V> freezeMap(MdMap<K, V> map) {
        return new MapView<>(Collections.unmodifiableMap(new LinkedHashMap<>(map)));
    }

    private static final class ListView<T> extends AbstractList<T> implements MdList<T> {
        private final List<T> list;

        ListView(List<T> list) {
            this.list = list;
        }

        @Override
        public T get(int index) {
            return list.get(index);
        }

        @Override
        public int size() {
            return list.size();
        }

        @Override
        public T set(int index, T element) {
            return list.set(index, element);
        }

        @Override
        public void add(int index, T element) {
            list.add(index, element);
        }

        @Override
        public T remove(int index) {
            return list.remove(index);
        }
    }

    private static final class MapView<K, V> extends AbstractMap<K, V> implements MdMap<K, V> {
        private final Map<K, V> map;

        MapView(Map<K, V> map) {
            this.map = map;
        }

        @Override
        public Set<Entry<K, V>> entrySet() {
            return map.entrySet();
        }

        @Override
        public V get(Object key) {
            return map.get(key);
        }

        @Override
        public V put(K key, V value) {
            return map.put(key, value);
        }

        @Override
        public Iterator<Pair<K, V>> iterator() {
            return map.entrySet().stream().map(e -> new Pair<>(e.getKey(), e.getValue())).iterator();
        }
    }
}
