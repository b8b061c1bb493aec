/*
 * Holds one full-text-search field description and serves as both its builder and the finished
 * value. Setters fill fieldNames and two flags. build() checks that fieldNames is set, then locks
 * the object and returns it as the IFtsFieldRtMetadata. Every setter and setField test the lock
 * first, so any change after build() throws RtMetadataLockedException. equals, contentEquals,
 * hashCode and contentHashCode all call build() before reading fields, so comparing or hashing an
 * object also freezes it, and fails if fieldNames was never set.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.fts;

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.types.utils.QNames;

/**
* Full text search field metadata
*/
public final class FtsFieldRtMetadataBuilder implements IFtsFieldRtMetadata, ContentComparable, Buildable {
    private QNames fieldNames;
    private boolean multiple;
    private boolean hasStructuralType;

    /**
     * Becomes true once, in build(), and never goes back; while it is true, checkNotLocked rejects
     * every write.
     */
    private boolean _locked = false;

    private FtsFieldRtMetadataBuilder() {
    }

    /**
     * Set a property 'fieldNames' to specified value. Returns updated builder.
     * @param value property value. Must not be null.
     * @return updated builder
     */
    public FtsFieldRtMetadataBuilder setFieldNames(final QNames value) {
        checkNotLocked();
        this.fieldNames = value;
        return this;
    }

    @Override
    public QNames fieldNames() {
        return this.fieldNames;
    }

    /**
     * Set a property 'isMultiple' to specified value. Returns updated builder.
     * @param value property value
     * @return updated builder
     */
    public FtsFieldRtMetadataBuilder setMultiple(final boolean value) {
        checkNotLocked();
        this.multiple = value;
        return this;
    }

    @Override
    public boolean isMultiple() {
        return this.multiple;
    }

    /**
     * Set a property 'hasStructuralType' to specified value. Returns updated builder.
     * @param value property value
     * @return updated builder
     */
    public FtsFieldRtMetadataBuilder setHasStructuralType(final boolean value) {
        checkNotLocked();
        this.hasStructuralType = value;
        return this;
    }

    @Override
    public boolean hasStructuralType() {
        return this.hasStructuralType;
    }



    /**
    * Create new builder for building IFtsFieldRtMetadata instances
    * @return new builder
    */
    public static FtsFieldRtMetadataBuilder create() {
        return new FtsFieldRtMetadataBuilder();
    }


    /**
    * Create new builder for building IFtsFieldRtMetadata instances
    * @param src source to copy values
    * @return new builder
    */
    public static FtsFieldRtMetadataBuilder create(final IFtsFieldRtMetadata src) {
        // Copies the three values straight into the fields, bypassing the setters and any null
        // check. A source with null fieldNames therefore yields a builder that fails only later,
        // when build() runs.
        final FtsFieldRtMetadataBuilder builder = create();
        builder.fieldNames = src.fieldNames();
        builder.multiple = src.isMultiple();
        builder.hasStructuralType = src.hasStructuralType();

        return builder;
    }

    /**
     * Intentionally empty: this builder holds no collections.
     */
    public void rewrapCollections() {
    }

    /**
     * Build FtsFieldRtMetadata instance
     * @return instance
     */
    public IFtsFieldRtMetadata build() {
        // A repeated build() is a no-op that returns the same object, which lets equals and
        // hashCode call build() every time without checking again.
        if (_locked) {
            return this;
        }
        instanceCheck();

        // The lock is set only after instanceCheck passes, so a failed build leaves the builder
        // writable for another attempt.
        _locked = true;
        return this;
    }

    private void instanceCheck() {
        if (this.fieldNames == null) {
            throw new RtMetadataFieldNotInitializedException("fieldNames");
        }
    }

    private void checkNotLocked() {
        if (_locked) {
            throw new RtMetadataLockedException();
        }
    }

    /**
     * Generic setter keyed by name, with keys "fieldNames", "isMultiple" and "hasStructuralType";
     * any other name throws IllegalArgumentException. A value of the wrong type throws
     * ClassCastException, and a null for either flag throws NullPointerException when the Boolean
     * is unboxed.
     */
    public void setField(String fieldName, Object value) {
        checkNotLocked();

        if (fieldName.equals("fieldNames")) {
            this.fieldNames = (QNames)value;
            return;
        }
        if (fieldName.equals("isMultiple")) {
            this.multiple = (Boolean)value;
            return;
        }
        if (fieldName.equals("hasStructuralType")) {
            this.hasStructuralType = (Boolean)value;
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + fieldName);
    }

    /**
    * Compares FtsFieldRtMetadata instance against other instance value by value
    */
    @Override
    public boolean equals(Object another) {
        // Runs build() first, so this object is locked and has a non-null fieldNames before any
        // comparison; the other object is read only through its interface getters and is not
        // built.
        build();
        if (another == this) {
            return true;
        }
        if (another == null) {
            return false;
        }
        if (!(another instanceof IFtsFieldRtMetadata)) {
            return false;
        }
        IFtsFieldRtMetadata other = (IFtsFieldRtMetadata) another;
        if (this.fieldNames() == null) {
            if (other.fieldNames() != null) {
                return false;
            }
        } else if (!this.fieldNames.equals(other.fieldNames())) {
            return false;
        }
        if (this.multiple != other.isMultiple()) {
            return false;
        }
        if (this.hasStructuralType != other.hasStructuralType()) {
            return false;
        }
        return true;

    }

    @Override
    public boolean contentEquals(Object another) {
        // Repeats the equals checks step for step, so equals and contentEquals give the same
        // answer for any pair.
        build();
        if (another == this) {
            return true;
        }
        if (another == null) {
            return false;
        }
        if (!(another instanceof IFtsFieldRtMetadata)) {
            return false;
        }
        IFtsFieldRtMetadata other = (IFtsFieldRtMetadata) another;
        if (this.fieldNames() == null) {
            if (other.fieldNames() != null) {
                return false;
            }
        } else if (!this.fieldNames.equals(other.fieldNames())) {
            return false;
        }
        if (this.multiple != other.isMultiple()) {
            return false;
        }
        if (this.hasStructuralType != other.hasStructuralType()) {
            return false;
        }
        return true;

    }

    /**
    * Calculate hashcode for FtsFieldRtMetadata instance value by value
    * @return hashcode value
    */
    @Override
    public int hashCode() {
        build();
        // Starts at 58 and folds each value in with hash = 31 * hash + value, with int overflow
        // simply wrapping. With fieldNames hashing to h, multiple true and hasStructuralType
        // false, the result is 31 * (31 * (1798 + h) + 1) + 0, where 1798 is 31 * 58.
        int hash = 58;
        if (this.fieldNames != null) {
            hash = 31 * hash + this.fieldNames.hashCode();
        }
        hash = 31 * hash + (this.multiple ? 1 : 0);
        hash = 31 * hash + (this.hasStructuralType ? 1 : 0);
        return hash;
    }

    @Override
    public int contentHashCode() {
        // Same computation as hashCode, step for step, so both return the same number for a given
        // state.
        build();
        int hash = 58;
        if (this.fieldNames != null) {
            hash = 31 * hash + this.fieldNames.hashCode();
        }
        hash = 31 * hash + (this.multiple ? 1 : 0);
        hash = 31 * hash + (this.hasStructuralType ? 1 : 0);
        return hash;
    }

    /**
     * Buildable entry point that parent builders use; it builds and locks this object and returns
     * it.
     */
    public IRtMetadata toRtMetadata() {
        return build();
    }
}
