/*
 * Builds a map from query metadata paths to compiled Java method names and then freezes itself
 * into the read-only IQueryMdToMethMetadata it implements. addMap lazily creates a wrapped
 * HashMap; every mutator checks the lock flag first. build() replaces the map with an unmodifiable
 * view and sets the flag, after which mutators throw RtMetadataLockedException. An empty map given
 * to setMap or setField is stored as null and read back through map() as MdMap.empty(). Equality
 * and hashing lock the builder first and treat the map as unordered.
 */
package com.e1c.g5rt.appengine.treesql.xbsl.designtime.internal.metadata;

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollections;
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap;
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;
import com.e1c.g5rt.utils.common.collections.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Соответствие запроса методу Java.
 *
 */

public final class QueryMdToMethMetadataBuilder implements ContentComparable, Buildable, IQueryMdToMethMetadata {
    /**
     * Null until the first addMap or non-empty set; map() turns null into an empty map.
     */
    private MdMap<RtMetadataPath, String> map;
    /**
     * Set only by build() and never cleared.
     */
    private boolean _locked = false;
    private QueryMdToMethMetadataBuilder() {
    
    }
    
    /**
     * Добавить соответствие метаданных запроса методу Java.
     *
     * @param key - Путь метаданных запроса.
     * @param value - Имя скомпилированного метода.
     */
    
    public QueryMdToMethMetadataBuilder addMap(RtMetadataPath key, String value) {
        // A repeated key replaces the earlier method name, as HashMap.put does.
        checkUnlocked();
        if (this.map == null) {
            this.map = MdCollections.wrapMap(new HashMap<RtMetadataPath, String>());
        }
        
        ((Map<RtMetadataPath, String>) this.map).put(key, value);
        return this;
    }
    
    /**
     * Сохранить метаданные запроса к методу Java.
     *
     * @param map - Метаданные запроса к методу Java.
     */
    
    public QueryMdToMethMetadataBuilder setMap(MdMap<RtMetadataPath, String> map) {
        checkUnlocked();
        // An empty map collapses to null; a non-empty map is stored by reference, not copied.
        if (map.isEmpty()) {
            this.map = null;
            return this;
        }
        this.map = map;
        return this;
    }
    
    /**
     * Метаданные запроса к методу Java.
     *
     * Соответствие метаданных запроса к наименованию метода Java:
     * <ul>
     * <li>Путь метаданных запроса;</li>
     * <li>Наименование скомпилированного метода.</li>
     * </ul>
     *
     * @return Метаданные запроса к методу Java.
     */
    
    @Override
    public MdMap<RtMetadataPath, String> map() {
        if (map == null) {
            return MdMap.empty();
        }
        return map;
    }
    
    /**
     * Создать пустой объект {@code QueryMdToMethMetadataBuilder}
     */
    
    public static QueryMdToMethMetadataBuilder create() {
        return new QueryMdToMethMetadataBuilder();
    }
    
    /**
     * Создать объект {@code QueryMdToMethMetadataBuilder} по интерфейсу
     *
     * @param e Интерфейс {@code IQueryMdToMethMetadata}
     */
    
    public static QueryMdToMethMetadataBuilder create(IQueryMdToMethMetadata e) {
        QueryMdToMethMetadataBuilder builder = create();
        
        // Copies the source entries into a fresh HashMap, so the new builder is unlocked and
        // separate from the source.
        builder.map = MdCollections.wrapMap(new HashMap<>(e.map()));
        
        return builder;
    }
    
    
    public void rewrapCollections() {
        
    }

    public IQueryMdToMethMetadata build() {
        // Repeated calls return the same instance without wrapping the map again.
        if (_locked) {
            return this;
        }
        
        if (this.map != null) {
            // Wrapping before locking means callers of map() on the built object cannot change it.
            this.map = MdCollections.unmodifiableMap(this.map);
        }
        
        _locked = true;
        return this;
    }
    
    private void checkUnlocked() {
        if (_locked) {
            throw new RtMetadataLockedException();
        }
    }
    
    /**
     * The only accepted name is "map"; any other name throws IllegalArgumentException, and an
     * empty value becomes null as in setMap.
     */
    public void setField(String fieldName, Object value) {
        checkUnlocked();
        if (fieldName.equals("map")) {
            if (((MdMap<RtMetadataPath, String>)value).isEmpty()) {
                map = null;
                return;
            }
            map = (MdMap<RtMetadataPath, String>)value;
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + fieldName);
    }
    
    @Override
    public boolean equals(Object other) {
        // Runs build() first, so comparing a builder locks it.
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof IQueryMdToMethMetadata)) {
            return false;
        }
        IQueryMdToMethMetadata castedOther = (IQueryMdToMethMetadata)other;
        if (map() == null) {
            if (castedOther.map() != null) {
                return false;
            }
        } else if (castedOther.map() == null) {
            return false;
        } else if (castedOther.map().size() !=  map().size()) {
            return false;
        } else {
            {
                for (Pair<RtMetadataPath, String> pair1 : map()) {
                    String value1 = pair1.getSecond();
                    RtMetadataPath key1 = pair1.getFirst();
                    String value2 = castedOther.map().get(key1);
                    if (!Objects.equals(value1, value2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    @Override
    public boolean contentEquals(Object other) {
        // Same unordered comparison as equals, including locking this builder first.
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof IQueryMdToMethMetadata)) {
            return false;
        }
        IQueryMdToMethMetadata castedOther = (IQueryMdToMethMetadata)other;
        if (map() == null) {
            if (castedOther.map() != null) {
                return false;
            }
        } else if (castedOther.map() == null) {
            return false;
        } else if (castedOther.map().size() !=  map().size()) {
            return false;
        } else {
            {
                for (Pair<RtMetadataPath, String> pair1 : map()) {
                    String value1 = pair1.getSecond();
                    RtMetadataPath key1 = pair1.getFirst();
                    String value2 = castedOther.map().get(key1);
                    if (!Objects.equals(value1, value2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        build();
        // Adds key hash XOR value hash for each entry to 58, so iteration order does not change
        // the result; an empty map gives 58, and one entry with key hash 6 and value hash 3 gives
        // 58 + (6 ^ 3) = 63.
        int result = 58;
        if (map() != null) {
            for (Pair<RtMetadataPath, String> e : map()) {
                String v = e.getSecond();
                RtMetadataPath k = e.getFirst();
                result += k.hashCode() ^ Objects.hashCode(v);
            }
        }
        
        return result;
    }
    
    @Override
    public int contentHashCode() {
        // Same formula as hashCode, so the content hash and the ordinary hash agree for the same
        // object.
        build();
        int result = 58;
        if (map() != null) {
            for (Pair<RtMetadataPath, String> e : map()) {
                String v = e.getSecond();
                RtMetadataPath k = e.getFirst();
                result += k.hashCode() ^ Objects.hashCode(v);
            }
        }
        
        return result;
    }

    public IRtMetadata toRtMetadata() {
        // Locks the builder and returns this same instance as the metadata.
        return build();
    }
}
