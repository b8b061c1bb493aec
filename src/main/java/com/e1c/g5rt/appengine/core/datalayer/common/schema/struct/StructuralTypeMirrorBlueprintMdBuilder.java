/*
 * Builds an IStructuralTypeMirrorBlueprintMd holding one TypeMirrorHolder, and after build() the
 * same object serves as the finished, read-only metadata. Callers start from create(), either
 * empty or copied from another instance, then set the holder through the setter or setField, then
 * call build(). build() checks that the holder is set and locks the object, after which every
 * setter throws RtMetadataLockedException. equals, hashCode and their content variants call
 * build() first, so comparing or hashing an object whose holder is still null throws.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct;

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;

import java.util.Objects;

/**
 * Метаданные схемы структурного типа
 */

public final class StructuralTypeMirrorBlueprintMdBuilder implements IStructuralTypeMirrorBlueprintMd, ContentComparable, Buildable {
    private TypeMirrorHolder typeMirrorHolder;
    /**
     * Set by build(); once true, the object is frozen and build() returns at once.
     */
    private boolean _locked = false;
    private StructuralTypeMirrorBlueprintMdBuilder() {
    
    }
    
    /**
     * Сохранить Метаданные схемы структурного типа
     *
     * @param typeMirrorHolder - Метаданные схемы структурного типа
     */
    
    public StructuralTypeMirrorBlueprintMdBuilder setTypeMirrorHolder(TypeMirrorHolder typeMirrorHolder) {
        checkUnlocked();
        this.typeMirrorHolder = typeMirrorHolder;
        return this;
    }
    
    /**
     * Получить Метаданные схемы структурного типа
     *
     * @return Метаданные схемы структурного типа
     */
    
    @Override
    public TypeMirrorHolder getTypeMirrorHolder() {
        return typeMirrorHolder;
    }
    
    /**
     * Создать пустой объект {@code StructuralTypeMirrorBlueprintMdBuilder}
     */
    
    public static StructuralTypeMirrorBlueprintMdBuilder create() {
        return new StructuralTypeMirrorBlueprintMdBuilder();
    }
    
    /**
     * Создать объект {@code StructuralTypeMirrorBlueprintMdBuilder} по интерфейсу
     *
     * @param e Интерфейс {@code IStructuralTypeMirrorBlueprintMd}
     */
    
    public static StructuralTypeMirrorBlueprintMdBuilder create(IStructuralTypeMirrorBlueprintMd e) {
        StructuralTypeMirrorBlueprintMdBuilder builder = create();
        
        // Takes the holder from e directly, bypassing checkUnlocked. The new builder stays
        // unlocked, so it can still be changed before build().
        builder.typeMirrorHolder = e.getTypeMirrorHolder();
        
        return builder;
    }
    
    
    /**
     * There are no collection fields, so there is nothing to rewrap.
     */
    public void rewrapCollections() {
        
    }

    public IStructuralTypeMirrorBlueprintMd build() {
        // A second call returns at once, which keeps build() cheap when equals and hashCode call
        // it.
        if (_locked) {
            return this;
        }
        
        if (this.typeMirrorHolder == null) {
            throw new RtMetadataFieldNotInitializedException("typeMirrorHolder");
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
        // The only accepted name is the getter name getTypeMirrorHolder, not the field name. Any
        // other name throws IllegalArgumentException, and a value that is not a TypeMirrorHolder
        // fails the cast with ClassCastException.
        if (fieldName.equals("getTypeMirrorHolder")) {
            typeMirrorHolder = (TypeMirrorHolder)value;
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + fieldName);
    }
    
    @Override
    public boolean equals(Object other) {
        // Locks the object as a side effect, so later setter calls throw.
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof IStructuralTypeMirrorBlueprintMd)) {
            return false;
        }
        IStructuralTypeMirrorBlueprintMd castedOther = (IStructuralTypeMirrorBlueprintMd)other;
        return Objects.equals(getTypeMirrorHolder(), castedOther.getTypeMirrorHolder());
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
        if (!(other instanceof IStructuralTypeMirrorBlueprintMd)) {
            return false;
        }
        IStructuralTypeMirrorBlueprintMd castedOther = (IStructuralTypeMirrorBlueprintMd)other;
        return Objects.equals(getTypeMirrorHolder(), castedOther.getTypeMirrorHolder());
    }
    
    @Override
    public int hashCode() {
        build();
        // The result is 1798 plus the holder's hash, since 58 * 31 = 1798. contentHashCode uses
        // the same formula, which matches equals and contentEquals because they compare only the
        // holder.
        return 58 * 31 + Objects.hashCode(getTypeMirrorHolder());
    }
    
    @Override
    public int contentHashCode() {
        build();
        return 58 * 31 + Objects.hashCode(getTypeMirrorHolder());
    }

    /**
     * Returns this object after locking it, so the metadata is the same instance as the builder.
     */
    public IRtMetadata toRtMetadata() {
        return build();
    }
}
