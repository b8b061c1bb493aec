/*
 * Builds ITempTableIndexMetadata holding a single QNames table name; the builder itself becomes
 * the finished metadata once build() succeeds. Fill it through create(), setTableName or setField,
 * then call build(). build() rejects a missing name with RtMetadataFieldNotInitializedException
 * and otherwise locks the object. After locking, any setter throws RtMetadataLockedException, and
 * equality and hashing lock the object too, since they call build() first.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md;

import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException;

import java.util.Objects;

/**
 * Индекс временной таблицы: её имя
 */

public final class TempTableIndexMetadataBuilder implements ITempTableIndexMetadata, ContentComparable, Buildable {
    private QNames tableName;
    /**
     * False until build() succeeds; checkUnlocked reads it before every write made through the
     * setters.
     */
    private boolean _locked = false;
    private TempTableIndexMetadataBuilder() {
    
    }
    
    /**
     * Сохранить Индекс временной таблицы: её имя
     *
     * @param tableName - Индекс временной таблицы: её имя
     */
    
    public TempTableIndexMetadataBuilder setTableName(QNames tableName) {
        checkUnlocked();
        this.tableName = tableName;
        return this;
    }
    
    /**
     * Получить Индекс временной таблицы: её имя
     *
     * @return Индекс временной таблицы: её имя
     */
    
    @Override
    public QNames tableName() {
        return tableName;
    }
    
    /**
     * Создать пустой объект {@code TempTableIndexMetadataBuilder}
     */
    
    public static TempTableIndexMetadataBuilder create() {
        return new TempTableIndexMetadataBuilder();
    }
    
    /**
     * Создать объект {@code TempTableIndexMetadataBuilder} по интерфейсу
     *
     * @param e Интерфейс {@code ITempTableIndexMetadata}
     */
    
    public static TempTableIndexMetadataBuilder create(ITempTableIndexMetadata e) {
        TempTableIndexMetadataBuilder builder = create();
        
        // Copies the name straight into the field. The result is not yet locked, so it can still
        // be edited.
        builder.tableName = e.tableName();
        
        return builder;
    }
    
    
    public void rewrapCollections() {
        
    }

    public ITempTableIndexMetadata build() {
        // An already locked object is returned unchanged, so repeated calls skip the null check.
        if (_locked) {
            return this;
        }
        
        // Nothing is locked when this throws, so the caller can set the name and call build()
        // again.
        if (this.tableName == null) {
            throw new RtMetadataFieldNotInitializedException("tableName");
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
        // Here the accepted key is the field name tableName; any other key throws
        // IllegalArgumentException.
        if (fieldName.equals("tableName")) {
            tableName = (QNames)value;
            return;
        }
        throw new IllegalArgumentException("Unknown field: " + fieldName);
    }
    
    @Override
    public boolean equals(Object other) {
        // Comparison needs a complete object, so an unset name makes build() throw here rather
        // than return false.
        build();
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof ITempTableIndexMetadata)) {
            return false;
        }
        ITempTableIndexMetadata castedOther = (ITempTableIndexMetadata)other;
        return Objects.equals(tableName(), castedOther.tableName());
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
        if (!(other instanceof ITempTableIndexMetadata)) {
            return false;
        }
        ITempTableIndexMetadata castedOther = (ITempTableIndexMetadata)other;
        return Objects.equals(tableName(), castedOther.tableName());
    }
    
    @Override
    public int hashCode() {
        build();
        // For a name whose hash is h, the result is 1798 + h, so equal names give equal hashes, as
        // equals requires.
        return 58 * 31 + Objects.hashCode(tableName());
    }
    
    @Override
    public int contentHashCode() {
        build();
        return 58 * 31 + Objects.hashCode(tableName());
    }

    /**
     * Hands back this same instance, locked by build().
     */
    public IRtMetadata toRtMetadata() {
        return build();
    }
}
