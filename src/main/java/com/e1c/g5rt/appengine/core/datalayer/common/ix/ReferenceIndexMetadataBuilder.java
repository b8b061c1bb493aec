/*
 * Holds an entity name and an item type in one object that is first filled as a builder and then
 * locked to serve as the finished IReferenceIndexMetadata. Values arrive through chained setters,
 * setField, or by copying with create(instance). build() requires both to be non-null, then locks
 * the object and returns it. After that, every mutator throws RtMetadataLockedException. equals,
 * contentEquals, the two hash methods and toRtMetadata all call build() first, so they lock the
 * object and throw when a value is missing.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix;

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;

public final class ReferenceIndexMetadataBuilder implements IReferenceIndexMetadata, ContentComparable, Buildable {

    private com.e1c.g5rt.types.utils.QNames entityName;
    private com.e1c.g5rt.types.IG5Type itemType;
    /**
     * Set to true only by a successful build() and never reset. Every mutator checks it.
     */
    private boolean _locked = false;

    private ReferenceIndexMetadataBuilder(){
    }

    /**
     * Null is stored without complaint and only caught by build(). After locking, this throws
     * RtMetadataLockedException.
     */
    public ReferenceIndexMetadataBuilder setEntityName(com.e1c.g5rt.types.utils.QNames entityName){
        this.assertNotLocked();
        this.entityName=entityName;
        return this;
    }

    @Override
    public com.e1c.g5rt.types.utils.QNames entityName(){
        return this.entityName;
    }

    public ReferenceIndexMetadataBuilder setItemType(com.e1c.g5rt.types.IG5Type itemType){
        this.assertNotLocked();
        this.itemType=itemType;
        return this;
    }

    @Override
    public com.e1c.g5rt.types.IG5Type itemType(){
        return this.itemType;
    }

    public static ReferenceIndexMetadataBuilder create(){
        return new ReferenceIndexMetadataBuilder();
    }

    /**
     * Assigns both values directly to the fields. The copy is unlocked even if instance was built,
     * so it must be built again. A null instance throws NullPointerException.
     */
    public static ReferenceIndexMetadataBuilder create(IReferenceIndexMetadata instance){
        ReferenceIndexMetadataBuilder builder = ReferenceIndexMetadataBuilder.create();
        builder.entityName=instance.entityName();
        builder.itemType=instance.itemType();
        return builder;
    }

    /**
     * Empty because no field is a collection.
     */
    public void rewrapCollections(){
    }

    /**
     * Short-circuits when already locked. entityName is checked before itemType, so with both null
     * the exception names entityName. A failed check leaves the object unlocked.
     */
    public IReferenceIndexMetadata build(){
        if(this._locked){
            return this;
        }
        if(this.entityName==null){
            throw new RtMetadataFieldNotInitializedException("entityName");
        }
        if(this.itemType==null){
            throw new RtMetadataFieldNotInitializedException("itemType");
        }
        this._locked=true;
        return this;
    }

    private void assertNotLocked(){
        if(this._locked){
            throw new RtMetadataLockedException();
        }
    }

    // Sets a field looked up by its name.
    public void setField(String name,Object value){
        // The lock check comes first, so a locked object throws RtMetadataLockedException whatever
        // name is given. A mistyped value throws ClassCastException, and a null name throws
        // NullPointerException.
        this.assertNotLocked();
        if(name.equals("entityName")){
            this.entityName=(com.e1c.g5rt.types.utils.QNames)value;
        }else if(name.equals("itemType")){
            this.itemType=(com.e1c.g5rt.types.IG5Type)value;
        }else{
            throw new IllegalArgumentException("Unknown field: "+name);
        }
    }

    @Override
    public boolean equals(final Object obj){
        // Comparing an incomplete object throws RtMetadataFieldNotInitializedException, and
        // comparing a complete one locks it. Any IReferenceIndexMetadata implementation with equal
        // values is equal.
        this.build();
        if(obj==this){
            return true;
        }
        if(obj==null){
            return false;
        }
        if(!(obj instanceof IReferenceIndexMetadata)){
            return false;
        }
        IReferenceIndexMetadata that=(IReferenceIndexMetadata)obj;
        if(this.entityName()==null){
            if(that.entityName()!=null){
                return false;
            }
        }else if(!this.entityName.equals(that.entityName())){
            return false;
        }
        if(this.itemType()==null){
            if(that.itemType()!=null){
                return false;
            }
        }else if(!this.itemType.equals(that.itemType())){
            return false;
        }
        return true;
    }

    @Override
    public boolean contentEquals(final Object obj){
        // Uses the same comparisons as equals.
        this.build();
        if(obj==this){
            return true;
        }
        if(obj==null){
            return false;
        }
        if(!(obj instanceof IReferenceIndexMetadata)){
            return false;
        }
        IReferenceIndexMetadata that=(IReferenceIndexMetadata)obj;
        if(this.entityName()==null){
            if(that.entityName()!=null){
                return false;
            }
        }else if(!this.entityName.equals(that.entityName())){
            return false;
        }
        if(this.itemType()==null){
            if(that.itemType()!=null){
                return false;
            }
        }else if(!this.itemType.equals(that.itemType())){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        this.build();
        // Begins at 58 and adds each non-null field with factor 31, wrapping on overflow. For
        // hashes a and b this gives 58·31² + 31a + b = 55738 + 31a + b before wrapping.
        int result=58;
        if(this.entityName!=null){
            result=31*result+this.entityName.hashCode();
        }
        if(this.itemType!=null){
            result=31*result+this.itemType.hashCode();
        }
        return result;
    }

    @Override
    public int contentHashCode(){
        // Same result as hashCode for the same fields.
        this.build();
        int result=58;
        if(this.entityName!=null){
            result=31*result+this.entityName.hashCode();
        }
        if(this.itemType!=null){
            result=31*result+this.itemType.hashCode();
        }
        return result;
    }

    public IRtMetadata toRtMetadata(){
        // Delegates to build(), so it throws if either value is missing.
        return this.build();
    }

}
