/*
 * Holds one list of arbitrary objects as runtime metadata, filled through addAllData or setField
 * until build freezes it. build wraps the list as unmodifiable and sets a lock flag that both
 * mutators check, so a locked builder is itself the finished record. equals, contentEquals,
 * hashCode and contentHashCode all call build first and then compare or hash the list element by
 * element, so comparing or hashing a builder also locks it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct;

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
 * Данные {@code blueprint}
 */

public final class StructuralTypeMirrorBLueprintMdDataBuilder implements IStructuralTypeMirrorBLueprintMdData, ContentComparable, Buildable {
    /**
     * Stays null until the first element or non-empty list arrives; getData turns null into an
     * empty list, so readers through getData never see null.
     */
    private MdList<java.lang.Object> data;
    /**
     * Set once by build and never cleared; after that, addAllData and setField throw
     * RtMetadataLockedException.
     */
    private boolean _locked = false;
    private StructuralTypeMirrorBLueprintMdDataBuilder() {
    
    }
    
    // adds all elements of the collection to the data list
    public StructuralTypeMirrorBLueprintMdDataBuilder addAllData(Collection<java.lang.Object> c) {
        checkUnlocked();
        // The list is created lazily on the first add, so a builder that never receives elements
        // keeps data null. Elements are appended through the List view of the wrapped list, in the
        // collection's iteration order.
        if (this.data == null) {
            this.data = MdCollections.wrapList(new ArrayList<>());
        }
        
        ((List<java.lang.Object>) data).addAll(c);
        return this;
    }

    /**
     * Получить список данных {@code blueprint} 
     *
     * @return Данные {@code blueprint} 
     */
    
    @Override
    public MdList<java.lang.Object> getData() {
        if (data == null) {
            return MdList.empty();
        }
        return data;
    }
    
    /**
     * Создать пустой объект {@code StructuralTypeMirrorBLueprintMdDataBuilder}
     */
    
    public static StructuralTypeMirrorBLueprintMdDataBuilder create() {
        return new StructuralTypeMirrorBLueprintMdDataBuilder();
    }
    
    /**
     * Создать объект {@code StructuralTypeMirrorBLueprintMdDataBuilder} по интерфейсу
     *
     * @param e Интерфейс {@code IStructuralTypeMirrorBLueprintMdData}
     */
    
    public static StructuralTypeMirrorBLueprintMdDataBuilder create(IStructuralTypeMirrorBLueprintMdData e) {
        StructuralTypeMirrorBLueprintMdDataBuilder builder = create();
        
        // The source's elements go into a fresh ArrayList, so adding to this builder leaves the
        // source unchanged even when the source is locked. The elements themselves are shared, and
        // an empty source still leaves data as a non-null empty list.
        builder.data = MdCollections.wrapList(new ArrayList<>(e.getData()));
        
        return builder;
    }
    
    
    public void rewrapCollections() {
        
    }

    public IStructuralTypeMirrorBLueprintMdData build() {
        // Repeat calls return at once, so the list is wrapped only the first time.
        if (_locked) {
            return this;
        }
        
        // A null list stays null, which getData already reports as empty.
        if (this.data != null) {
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
    
    public void setField(String fieldName, Object value) {
        checkUnlocked();
        // Names are matched exactly, here against the getter name getData. An empty list is stored
        // as null, so setting MdList.empty() reads back as an empty list and hashes to 58, like a
        // builder that was never filled.
        if (fieldName.equals("getData")) {
            if (((MdList<java.lang.Object>)value).isEmpty()) {
                data = null;
                return;
            }
            // A non-empty list is kept by reference, so the caller's list becomes the record's
            // list.
            data = (MdList<java.lang.Object>)value;
            return;
        }
        // Any other name is rejected, including plain data without the get prefix.
        throw new IllegalArgumentException("Unknown field: " + fieldName);
    }
    
    @Override
    public boolean equals(Object other) {
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Any implementation of the interface can compare equal; only the data lists are compared.
        if (!(other instanceof IStructuralTypeMirrorBLueprintMdData)) {
            return false;
        }
        IStructuralTypeMirrorBLueprintMdData castedOther = (IStructuralTypeMirrorBLueprintMdData)other;
        if (getData() == null) {
            if (castedOther.getData() != null) {
                return false;
            }
        } else if (castedOther.getData() == null) {
            return false;
        } else {
            {
                // The iterators walk in step, so the lists must match in length and order: [1,
                // "a"] equals [1, "a"] but not ["a", 1] or [1].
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
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof IStructuralTypeMirrorBLueprintMdData)) {
            return false;
        }
        IStructuralTypeMirrorBLueprintMdData castedOther = (IStructuralTypeMirrorBLueprintMdData)other;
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
        // Starts at 58 and folds in each element times 31: empty data gives 58, and data [1] gives
        // 58 * 31 + 1 = 1799.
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
        // Yields the same value as hashCode, consistent with contentEquals applying the same test
        // as equals.
        build();
        int result = 58;
        if (getData() != null) {
            for (java.lang.Object e : getData()) {
                result = result * 31 + Objects.hashCode(e);
            }
        }
        
        return result;
    }

    /**
     * Returns the record itself after locking it.
     */
    public IRtMetadata toRtMetadata() {
        return build();
    }
}
