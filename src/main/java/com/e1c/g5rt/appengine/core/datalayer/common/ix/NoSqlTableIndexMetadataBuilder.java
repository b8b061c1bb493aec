/*
 * Holds a table name and an item type in one object that is first filled as a builder and then
 * locked to serve as the finished INoSqlTableIndexMetadata. Values go in through chained setters,
 * setField, or the copying create(instance). build() requires both values to be non-null, sets the
 * lock and returns the same object. From then on, mutators throw RtMetadataLockedException.
 * Equality, hashing and toRtMetadata each call build() first, so they lock the object and throw if
 * a value is missing.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix;

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;

public final class NoSqlTableIndexMetadataBuilder implements INoSqlTableIndexMetadata, ContentComparable, Buildable {

    private com.e1c.g5rt.types.utils.QNames tableName;
    private com.e1c.g5rt.types.IG5Type itemType;
    /**
     * Flipped to true only by a successful build() and never cleared. It guards every mutator.
     */
    private boolean _locked = false;

    private NoSqlTableIndexMetadataBuilder(){
    }

    /**
     * Null is accepted here and only rejected later by build(). After locking, this throws
     * RtMetadataLockedException.
     */
    public NoSqlTableIndexMetadataBuilder setTableName(com.e1c.g5rt.types.utils.QNames tableName){
        this.assertNotLocked();
        this.tableName=tableName;
        return this;
    }

    @Override
    public com.e1c.g5rt.types.utils.QNames tableName(){
        return this.tableName;
    }

    public NoSqlTableIndexMetadataBuilder setItemType(com.e1c.g5rt.types.IG5Type itemType){
        this.assertNotLocked();
        this.itemType=itemType;
        return this;
    }

    @Override
    public com.e1c.g5rt.types.IG5Type itemType(){
        return this.itemType;
    }

    public static NoSqlTableIndexMetadataBuilder create(){
        return new NoSqlTableIndexMetadataBuilder();
    }

    /**
     * Copies both values directly into the fields. The result is unlocked even when instance was
     * built, so it needs its own build() call. A null instance throws NullPointerException.
     */
    public static NoSqlTableIndexMetadataBuilder create(INoSqlTableIndexMetadata instance){
        NoSqlTableIndexMetadataBuilder builder = NoSqlTableIndexMetadataBuilder.create();
        builder.tableName=instance.tableName();
        builder.itemType=instance.itemType();
        return builder;
    }

    /**
     * Has nothing to do because there are no collection fields.
     */
    public void rewrapCollections(){
    }

    /**
     * Returns at once if already locked. Otherwise tableName is checked before itemType, so with
     * both null the exception names tableName. A failure leaves the object unlocked.
     */
    public INoSqlTableIndexMetadata build(){
        if(this._locked){
            return this;
        }
        if(this.tableName==null){
            throw new RtMetadataFieldNotInitializedException("tableName");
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
        // The lock is checked before the name, so a locked object rejects even an unknown name
        // with RtMetadataLockedException. A wrong value type throws ClassCastException, and a null
        // name throws NullPointerException.
        this.assertNotLocked();
        if(name.equals("tableName")){
            this.tableName=(com.e1c.g5rt.types.utils.QNames)value;
        }else if(name.equals("itemType")){
            this.itemType=(com.e1c.g5rt.types.IG5Type)value;
        }else{
            throw new IllegalArgumentException("Unknown field: "+name);
        }
    }

    @Override
    public boolean equals(final Object obj){
        // Comparing an incomplete object throws RtMetadataFieldNotInitializedException, and
        // comparing a complete one locks it. Any INoSqlTableIndexMetadata implementation with
        // equal values compares equal.
        this.build();
        if(obj==this){
            return true;
        }
        if(obj==null){
            return false;
        }
        if(!(obj instanceof INoSqlTableIndexMetadata)){
            return false;
        }
        INoSqlTableIndexMetadata that=(INoSqlTableIndexMetadata)obj;
        if(this.tableName()==null){
            if(that.tableName()!=null){
                return false;
            }
        }else if(!this.tableName.equals(that.tableName())){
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
        // Uses the same field comparisons as equals.
        this.build();
        if(obj==this){
            return true;
        }
        if(obj==null){
            return false;
        }
        if(!(obj instanceof INoSqlTableIndexMetadata)){
            return false;
        }
        INoSqlTableIndexMetadata that=(INoSqlTableIndexMetadata)obj;
        if(this.tableName()==null){
            if(that.tableName()!=null){
                return false;
            }
        }else if(!this.tableName.equals(that.tableName())){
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
        // Starts at 58 and folds each non-null field in with factor 31, wrapping on int overflow.
        // With hashes a and b the result is 58·31² + 31a + b = 55738 + 31a + b before wrapping.
        int result=58;
        if(this.tableName!=null){
            result=31*result+this.tableName.hashCode();
        }
        if(this.itemType!=null){
            result=31*result+this.itemType.hashCode();
        }
        return result;
    }

    @Override
    public int contentHashCode(){
        // Matches hashCode for the same fields.
        this.build();
        int result=58;
        if(this.tableName!=null){
            result=31*result+this.tableName.hashCode();
        }
        if(this.itemType!=null){
            result=31*result+this.itemType.hashCode();
        }
        return result;
    }

    public IRtMetadata toRtMetadata(){
        // Throws when either value is missing, since it just delegates to build().
        return this.build();
    }

}
