/*
 * Collects an ordered list of arbitrary data objects and then freezes itself into the read-only
 * IViewMdData it implements. Every mutator checks the lock flag first and lazily creates a wrapped
 * ArrayList. build() swaps the list for an unmodifiable view and sets the flag, after which every
 * mutator throws RtMetadataLockedException. An empty list given to setData or setField is stored
 * as null, and getData() reports null as MdList.empty(). equals, contentEquals, hashCode and
 * contentHashCode each call build() first, so comparing or hashing a builder locks it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md;

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollections;
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdList;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Данные {@code view}
 */

public final class ViewMdDataBuilder implements IViewMdData, ContentComparable, Buildable {
    /**
     * Null until the first add, clear or non-empty set; getData() turns null into an empty list,
     * so readers see no difference between the two.
     */
    private MdList<java.lang.Object> data;
    /**
     * Set only by build() and never cleared, so once locked the builder stays read-only.
     */
    private boolean _locked = false;
    private ViewMdDataBuilder() {
    
    }
    
    /**
     * Добавить объект данных {@code view}
     *
     * @param e - Объект данных {@code view}
     */
    
    public ViewMdDataBuilder addData(java.lang.Object e) {
        checkUnlocked();
        // Created on demand so an untouched builder keeps data null.
        if (this.data == null) {
            this.data = MdCollections.wrapList(new ArrayList<>());
        }
        
        ((List<java.lang.Object>) this.data).add(e);
        return this;
    }
    
    public ViewMdDataBuilder addAllData(Iterable<java.lang.Object> i) {
        checkUnlocked();
        if (this.data == null) {
            this.data = MdCollections.wrapList(new ArrayList<>());
        }
        
        // Elements are appended one by one in iteration order; an empty iterable still leaves an
        // empty list in place, not null.
        for (java.lang.Object e : i) {
            ((List<java.lang.Object>) this.data).add(e);
        }
        return this;
    }

    // adds all elements of the collection to the data list
    public ViewMdDataBuilder addAllData(Collection<java.lang.Object> c) {
        // The Collection overload is chosen over the Iterable one whenever the argument's static
        // type is a Collection.
        checkUnlocked();
        if (this.data == null) {
            this.data = MdCollections.wrapList(new ArrayList<>());
        }
        
        ((List<java.lang.Object>) data).addAll(c);
        return this;
    }

    
    public ViewMdDataBuilder clearData() {
        checkUnlocked();
        // Leaves an empty list rather than null, unlike setData given an empty list.
        if (this.data == null) {
            this.data = MdCollections.wrapList(new ArrayList<>());
        }
        ((List<java.lang.Object>) this.data).clear();
        return this;
    }
    
    /**
     * Сохранить список данных {@code view} 
     *
     * @param data - Данные {@code view} 
     */
    
    public ViewMdDataBuilder setData(MdList<java.lang.Object> data) {
        checkUnlocked();
        // An empty list collapses to null; a non-empty list is stored by reference, so later
        // changes the caller makes to it show through this builder until build().
        if (data.isEmpty()) {
            this.data = null;
            return this;
        }
        this.data = data;
        return this;
    }
    
    /**
     * Получить список данных {@code view} 
     *
     * @return Данные {@code view} 
     */
    
    @Override
    public MdList<java.lang.Object> getData() {
        if (data == null) {
            return MdList.empty();
        }
        return data;
    }
    
    /**
     * Создать пустой объект {@code ViewMdDataBuilder}
     */
    
    public static ViewMdDataBuilder create() {
        return new ViewMdDataBuilder();
    }
    
    /**
     * Создать объект {@code ViewMdDataBuilder} по интерфейсу
     *
     * @param e Интерфейс {@code IViewMdData}
     */
    
    public static ViewMdDataBuilder create(IViewMdData e) {
        ViewMdDataBuilder builder = create();
        
        // Copies the source elements into a fresh ArrayList, so the new builder is unlocked and
        // separate from the source; an empty source gives an empty list here rather than null.
        builder.data = MdCollections.wrapList(new ArrayList<>(e.getData()));
        
        return builder;
    }
    
    
    public void rewrapCollections() {
        
    }

    public IViewMdData build() {
        // Repeated calls return the same instance without wrapping the list again.
        if (_locked) {
            return this;
        }
        
        if (this.data != null) {
            // Wrapping before locking means callers of getData() on the built object cannot change
            // the list.
            this.data = MdCollections.unmodifiableList(this.data);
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
     * The only accepted name is "getData"; any other name throws IllegalArgumentException, and an
     * empty value becomes null as in setData.
     */
    public void setField(String fieldName, Object value) {
        checkUnlocked();
        if (fieldName.equals("getData")) {
            if (((MdList<java.lang.Object>)value).isEmpty()) {
                data = null;
                return;
            }
            data = (MdList<java.lang.Object>)value;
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
        if (!(other instanceof IViewMdData)) {
            return false;
        }
        IViewMdData castedOther = (IViewMdData)other;
        if (getData() == null) {
            if (castedOther.getData() != null) {
                return false;
            }
        } else if (castedOther.getData() == null) {
            return false;
        } else {
            {
                // Lists are compared in order with Objects.equals; for example [a, b] against [a,
                // b, c] passes the loop and then fails on the remaining element of the second
                // list.
                java.util.Iterator<java.lang.Object> it1 = getData().iterator();
                java.util.Iterator<java.lang.Object> it2 = castedOther.getData().iterator();
                
                while (it1.hasNext()) {
                    if (!it2.hasNext()) {
                        return false;
                    }
                    java.lang.Object a = it1.next();
                    java.lang.Object b = it2.next();
                    if (!Objects.equals(a, b)) {
                        return false;
                    }
                }
                if (it2.hasNext()) {
                    return false;
                }
            }
        }
        return true;
    }
    
    @Override
    public boolean contentEquals(Object other) {
        // Same ordered element comparison as equals, including locking this builder first.
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof IViewMdData)) {
            return false;
        }
        IViewMdData castedOther = (IViewMdData)other;
        if (getData() == null) {
            if (castedOther.getData() != null) {
                return false;
            }
        } else if (castedOther.getData() == null) {
            return false;
        } else {
            {
                java.util.Iterator<java.lang.Object> it1 = getData().iterator();
                java.util.Iterator<java.lang.Object> it2 = castedOther.getData().iterator();
                
                while (it1.hasNext()) {
                    if (!it2.hasNext()) {
                        return false;
                    }
                    java.lang.Object a = it1.next();
                    java.lang.Object b = it2.next();
                    if (!Objects.equals(a, b)) {
                        return false;
                    }
                }
                if (it2.hasNext()) {
                    return false;
                }
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        build();
        // Order-sensitive hash starting at 58; an empty list gives 58, and elements with hashes 1
        // and 2 give (58*31+1)*31+2 = 55771, which matches the ordered comparison in equals.
        int result = 58;
        if (getData() != null) {
            for (java.lang.Object e : getData()) {
                result = result * 31 + Objects.hashCode(e);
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
        if (getData() != null) {
            for (java.lang.Object e : getData()) {
                result = result * 31 + Objects.hashCode(e);
            }
        }
        
        return result;
    }

    public IRtMetadata toRtMetadata() {
        // Locks the builder and returns this same instance as the metadata.
        return build();
    }
}
