/*
 * Holds the full-text-search settings, an ordered list of field descriptions plus two flags, as
 * both builder and finished value. Fields are collected through addFields, setFields or setField,
 * with null standing for an empty list. build() first builds each element that is itself
 * Buildable, such as the child builders handed out by addFields(). It then wraps the list and
 * locks the object, after which every setter throws RtMetadataLockedException. Equality and
 * hashing call build() first and compare the field lists element by element, in order, by content.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.fts;

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollections;
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdList;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* Full text search settings
*/
public final class FtsSettingsRtMetadataBuilder implements IFtsSettingsRtMetadata, ContentComparable, Buildable {
    /**
     * Null means no fields; fields() turns that into MdList.empty() for readers.
     */
    private MdList<IFtsFieldRtMetadata> fields;
    private boolean hasMultipleFields;
    private boolean hasStructuralFields;

    private boolean _locked = false;

    private FtsSettingsRtMetadataBuilder() {
    }

    /**
    * @return new FtsFieldRtMetadataBuilder instance which is added to the fields of this FtsSettingsRtMetadata builder instance
    */
    public FtsFieldRtMetadataBuilder addFields() {
        checkNotLocked();
        // The list is created lazily on the first add, as a mutable list over a fresh ArrayList.
        if (this.fields == null) {
            this.fields = MdCollections.mutableList(new ArrayList<>());
        }
        // Returns the new child builder rather than this one, so the caller fills in the field
        // afterwards. The child stays writable until this settings object is built, which builds
        // the child as well.
        FtsFieldRtMetadataBuilder builder = FtsFieldRtMetadataBuilder.create();
        ((List) this.fields).add(builder);
        return builder;
    }

    /**
     * Add one IFtsFieldRtMetadata element to internal fields property.
     * @return updated builder
     */
    public FtsSettingsRtMetadataBuilder addFields(final IFtsFieldRtMetadata value) {
        // Appends the given value in order, without copying or building it; the element is built
        // later only if it is Buildable. The add goes through a raw java.util.List cast, so the
        // stored MdList must also be a List.
        checkNotLocked();
        if (this.fields == null) {
            this.fields = MdCollections.mutableList(new ArrayList<>());
        }
        ((List) this.fields).add(value);
        return this;
    }

    /**
     * Set a property 'fields' to specified value. Returns updated builder.
     * @param value property value
     * @return updated builder
     */
    public FtsSettingsRtMetadataBuilder setFields(final MdList<IFtsFieldRtMetadata> value) {
        checkNotLocked();
        // An empty list is stored as null, so fields() reports it the same way as a list that was
        // never set. A non-empty list is kept by reference, and a null value throws
        // NullPointerException here.
        if (value.isEmpty()) {
            this.fields = null;
        } else {
            this.fields = value;
        }
        return this;
    }

    @Override
    public MdList<IFtsFieldRtMetadata> fields() {
        if (this.fields == null) {
            return MdList.empty();
        }
        return this.fields;
    }

    /**
     * Set a property 'hasMultipleFields' to specified value. Returns updated builder.
     * @param value property value
     * @return updated builder
     */
    public FtsSettingsRtMetadataBuilder setHasMultipleFields(final boolean value) {
        checkNotLocked();
        this.hasMultipleFields = value;
        return this;
    }

    @Override
    public boolean hasMultipleFields() {
        return this.hasMultipleFields;
    }

    /**
     * Set a property 'hasStructuralFields' to specified value. Returns updated builder.
     * @param value property value
     * @return updated builder
     */
    public FtsSettingsRtMetadataBuilder setHasStructuralFields(final boolean value) {
        checkNotLocked();
        this.hasStructuralFields = value;
        return this;
    }

    @Override
    public boolean hasStructuralFields() {
        return this.hasStructuralFields;
    }



    /**
    * Create new builder for building IFtsSettingsRtMetadata instances
    * @return new builder
    */
    public static FtsSettingsRtMetadataBuilder create() {
        return new FtsSettingsRtMetadataBuilder();
    }


    /**
    * Create new builder for building IFtsSettingsRtMetadata instances
    * @param src source to copy values
    * @return new builder
    */
    public static FtsSettingsRtMetadataBuilder create(final IFtsSettingsRtMetadata src) {
        final FtsSettingsRtMetadataBuilder builder = create();
        // Copies the source elements into a new ArrayList, so later adds here do not touch the
        // source list, but the element objects themselves are shared. Unlike setFields, an empty
        // source gives an empty list rather than null.
        builder.fields = MdCollections.mutableList(new ArrayList<>(src.fields()));
        builder.hasMultipleFields = src.hasMultipleFields();
        builder.hasStructuralFields = src.hasStructuralFields();

        return builder;
    }

    /**
     * Intentionally empty: the fields collection is wrapped in build().
     */
    public void rewrapCollections() {
    }

    /**
     * Build FtsSettingsRtMetadata instance
     * @return instance
     */
    public IFtsSettingsRtMetadata build() {
        if (_locked) {
            return this;
        }

        // Each Buildable element is built here, which locks child builders; for
        // FtsFieldRtMetadataBuilder it also throws if a child's fieldNames was never set. Only
        // after all of them succeed is the list replaced by MdCollections.unmodifiableList and
        // this object locked; if a child throws, this object stays unlocked.
        if (this.fields != null) {
            this.fields.forEach(field -> { if (field instanceof Buildable) ((Buildable) field).toRtMetadata(); });
            this.fields = MdCollections.unmodifiableList(this.fields);
        }

        _locked = true;
        return this;
    }

    private void checkNotLocked() {
        if (_locked) {
            throw new RtMetadataLockedException();
        }
    }

    /**
     * Keys are "fields", "hasMultipleFields" and "hasStructuralFields"; any other key throws
     * IllegalArgumentException. For "fields" the value must be an MdList, and an empty one is
     * stored as null, as in setFields.
     */
    public void setField(String fieldName, Object value) {
        checkNotLocked();

        if (fieldName.equals("fields")) {
            if (((MdList<IFtsFieldRtMetadata>)value).isEmpty()) {
                this.fields = null;
            } else {
                this.fields = (MdList<IFtsFieldRtMetadata>)value;
            }
            return;
        }
        if (fieldName.equals("hasMultipleFields")) {
            this.hasMultipleFields = (Boolean)value;
            return;
        }
        if (fieldName.equals("hasStructuralFields")) {
            this.hasStructuralFields = (Boolean)value;
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + fieldName);
    }

    /**
    * Compares FtsSettingsRtMetadata instance against other instance value by value
    */
    @Override
    public boolean equals(Object another) {
        // Builds this object, and through it every Buildable element, before comparing; the other
        // object is read only through its getters.
        build();
        if (another == this) {
            return true;
        }
        if (another == null) {
            return false;
        }
        if (!(another instanceof IFtsSettingsRtMetadata)) {
            return false;
        }
        IFtsSettingsRtMetadata other = (IFtsSettingsRtMetadata) another;
        if (this.fields() == null) {
            if (other.fields() != null) {
                return false;
            }
        } else {
            if (other.fields() == null) {
                return false;
            }
            // Walks both lists in step, so order matters and lengths must match: the same fields
            // in a different order are not equal. Each element of this list is cast to
            // ContentComparable, so an element that does not implement it throws
            // ClassCastException.
            Iterator<IFtsFieldRtMetadata> it1 = this.fields().iterator();
            Iterator<IFtsFieldRtMetadata> it2 = other.fields().iterator();
            while (it1.hasNext()) {
                if (!it2.hasNext()) {
                    return false;
                }
                IFtsFieldRtMetadata v1 = it1.next();
                IFtsFieldRtMetadata v2 = it2.next();
                if (!RtMetadataUtils.areContentEqual((ContentComparable) v1, v2)) {
                    return false;
                }
            }
            // Elements left over in the other list mean it is longer, so the lists differ.
            if (it2.hasNext()) {
                return false;
            }
        }
        if (this.hasMultipleFields != other.hasMultipleFields()) {
            return false;
        }
        if (this.hasStructuralFields != other.hasStructuralFields()) {
            return false;
        }
        return true;

    }

    @Override
    public boolean contentEquals(Object another) {
        // Repeats equals step for step, so equals and contentEquals give the same answer for any
        // pair.
        build();
        if (another == this) {
            return true;
        }
        if (another == null) {
            return false;
        }
        if (!(another instanceof IFtsSettingsRtMetadata)) {
            return false;
        }
        IFtsSettingsRtMetadata other = (IFtsSettingsRtMetadata) another;
        if (this.fields() == null) {
            if (other.fields() != null) {
                return false;
            }
        } else {
            if (other.fields() == null) {
                return false;
            }
            Iterator<IFtsFieldRtMetadata> it1 = this.fields().iterator();
            Iterator<IFtsFieldRtMetadata> it2 = other.fields().iterator();
            while (it1.hasNext()) {
                if (!it2.hasNext()) {
                    return false;
                }
                IFtsFieldRtMetadata v1 = it1.next();
                IFtsFieldRtMetadata v2 = it2.next();
                if (!RtMetadataUtils.areContentEqual((ContentComparable) v1, v2)) {
                    return false;
                }
            }
            if (it2.hasNext()) {
                return false;
            }
        }
        if (this.hasMultipleFields != other.hasMultipleFields()) {
            return false;
        }
        if (this.hasStructuralFields != other.hasStructuralFields()) {
            return false;
        }
        return true;

    }

    /**
    * Calculate hashcode for FtsSettingsRtMetadata instance value by value
    * @return hashcode value
    */
    @Override
    public int hashCode() {
        build();
        // Order-sensitive fold seeded with 58: each element's content hash is mixed in with 31 *
        // hash + h, then the two flags as 1 or 0. Take two fields with content hashes a and b,
        // hasMultipleFields false and hasStructuralFields true. The result is 31 * (31 * (31 *
        // (1798 + a) + b) + 0) + 1.
        int hash = 58;
        if (this.fields() != null) {
            Iterator<IFtsFieldRtMetadata> it = this.fields().iterator();
            while (it.hasNext()) {
                IFtsFieldRtMetadata elem = it.next();
                hash = 31 * hash + RtMetadataUtils.contentHashOf((ContentComparable) elem);
            }
        }
        hash = 31 * hash + (this.hasMultipleFields ? 1 : 0);
        hash = 31 * hash + (this.hasStructuralFields ? 1 : 0);
        return hash;
    }

    @Override
    public int contentHashCode() {
        // Same computation as hashCode, step for step, so both agree for a given state.
        build();
        int hash = 58;
        if (this.fields() != null) {
            Iterator<IFtsFieldRtMetadata> it = this.fields().iterator();
            while (it.hasNext()) {
                IFtsFieldRtMetadata elem = it.next();
                hash = 31 * hash + RtMetadataUtils.contentHashOf((ContentComparable) elem);
            }
        }
        hash = 31 * hash + (this.hasMultipleFields ? 1 : 0);
        hash = 31 * hash + (this.hasStructuralFields ? 1 : 0);
        return hash;
    }

    /**
     * Lets a parent builder build this settings object through the Buildable interface.
     */
    public IRtMetadata toRtMetadata() {
        return build();
    }
}
