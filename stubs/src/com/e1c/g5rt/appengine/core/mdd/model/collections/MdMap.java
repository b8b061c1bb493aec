// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.collections;

import com.e1c.g5rt.utils.common.collections.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * A map that iterates over its entries as pairs.
 */
public interface MdMap<K, V> extends Map<K, V>, Iterable<Pair<K, V>> {
    static <K, V> MdMap<K, V> empty() {
        return MdCollections.freezeMap(MdCollections.wrapMap(new HashMap<>()));
    }
}
