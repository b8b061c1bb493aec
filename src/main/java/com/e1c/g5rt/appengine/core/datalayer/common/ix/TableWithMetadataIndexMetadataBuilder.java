/*
 * Holds three required values, a view key, a table name and an item type, and acts as both the
 * mutable builder and the finished metadata. Setters and setField change fields until build()
 * checks that none of the three is null and sets the lock flag; after that every mutator throws
 * RtMetadataLockedException. build() returns the same object. equals, contentEquals and hashCode
 * call build() first, so comparing or hashing an object also freezes it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix;

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;

final public class TableWithMetadataIndexMetadataBuilder implements ITableWithMetadataIndexMetadata, Buildable, ContentComparable
{
	//region List of fields
	
	private java.lang.String viewMdKey;
	
	private com.e1c.g5rt.types.utils.QNames tableName;
	
	private com.e1c.g5rt.types.IG5Type itemType;
	
	
	//endregion
	
	
	private boolean _locked = false;
	
	/**
	 * Private, so instances come only from the create factories.
	 */
	private TableWithMetadataIndexMetadataBuilder()
	{
		
	}
	
	
	//region Getters and setters for fields and collection elements
	
	
	public TableWithMetadataIndexMetadataBuilder setViewMdKey(java.lang.String viewMdKey)
	{
		// Every mutator starts with this check, so a call made after build() fails before the
		// field is touched.
		checkNotLocked();
		this.viewMdKey = viewMdKey;
		return this;
	}
	
	@Override
	public java.lang.String viewMdKey()
	{
		
		return this.viewMdKey;
	}
	
	
	public TableWithMetadataIndexMetadataBuilder setTableName(com.e1c.g5rt.types.utils.QNames tableName)
	{
		checkNotLocked();
		this.tableName = tableName;
		return this;
	}
	
	@Override
	public com.e1c.g5rt.types.utils.QNames tableName()
	{
		
		return this.tableName;
	}
	
	
	public TableWithMetadataIndexMetadataBuilder setItemType(com.e1c.g5rt.types.IG5Type itemType)
	{
		checkNotLocked();
		this.itemType = itemType;
		return this;
	}
	
	@Override
	public com.e1c.g5rt.types.IG5Type itemType()
	{
		
		return this.itemType;
	}
	
	//endregion
	
	
	public static TableWithMetadataIndexMetadataBuilder create()
	{
		return new TableWithMetadataIndexMetadataBuilder();
	}
	
	/**
	 * Copies the three references from any implementation without validating them. The new builder
	 * starts unlocked even when the source is locked, so it can be edited and built again.
	 */
	public static TableWithMetadataIndexMetadataBuilder create(ITableWithMetadataIndexMetadata from)
	{
		TableWithMetadataIndexMetadataBuilder newBuilder = create();
		newBuilder.viewMdKey = from.viewMdKey();
		newBuilder.tableName = from.tableName();
		newBuilder.itemType = from.itemType();
		return newBuilder;
	}
	
	public void rewrapCollections()
	{
		
	}
	
	/**
	 * Once locked this returns at once without checking again. The null checks run in field order,
	 * so with both viewMdKey and tableName missing the exception names viewMdKey. A failing check
	 * leaves the builder unlocked and still editable.
	 */
	public ITableWithMetadataIndexMetadata build()
	{
		if (_locked) return this;
		
		if (viewMdKey == null) throw new com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException("viewMdKey");
		if (tableName == null) throw new com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException("tableName");
		if (itemType == null) throw new com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException("itemType");
		_locked = true;
		
		return this;
	}
	
	private void checkNotLocked()
	{
		if (_locked)
			throw new com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException();
	}
	
	/**
	 * Sets a field by its name for generic callers. A value of the wrong type fails with
	 * ClassCastException before the field changes, and a name other than the three fields throws
	 * IllegalArgumentException.
	 */
	public void setField(String fieldName, Object value)
	{
		checkNotLocked();
		if (fieldName.equals("viewMdKey"))
		{
			this.viewMdKey = (java.lang.String) value;
			return;
		}
		if (fieldName.equals("tableName"))
		{
			this.tableName = (com.e1c.g5rt.types.utils.QNames) value;
			return;
		}
		if (fieldName.equals("itemType"))
		{
			this.itemType = (com.e1c.g5rt.types.IG5Type) value;
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + fieldName);
	}
	
	@Override
	public boolean equals(Object other)
	{
		// Because build() runs first, an incomplete builder throws instead of comparing, and a
		// complete one is locked by the comparison.
		build();
		
		if (other == this)
		{
			return true;
		}
		
		if (other == null)
		{
			return false;
		}
		
		// Fields are read through the interface getters, so any implementation of the interface
		// can be equal to this one, not only another builder.
		if (!(other instanceof ITableWithMetadataIndexMetadata))
		{
			return false;
		}
		
		ITableWithMetadataIndexMetadata otherAsITableWithMetadataIndexMetadata = (ITableWithMetadataIndexMetadata) other;
		
		if (viewMdKey() == null)
		{
			if (otherAsITableWithMetadataIndexMetadata.viewMdKey() != null)
			{
				return false;
			}
		}
		else if (!(this.viewMdKey.equals(otherAsITableWithMetadataIndexMetadata.viewMdKey())))
		{
			return false;
		}
		
		if (tableName() == null)
		{
			if (otherAsITableWithMetadataIndexMetadata.tableName() != null)
			{
				return false;
			}
		}
		else if (!(this.tableName.equals(otherAsITableWithMetadataIndexMetadata.tableName())))
		{
			return false;
		}
		
		if (itemType() == null)
		{
			if (otherAsITableWithMetadataIndexMetadata.itemType() != null)
			{
				return false;
			}
		}
		else if (!(this.itemType.equals(otherAsITableWithMetadataIndexMetadata.itemType())))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Uses the same field-by-field test as equals. With only plain values there is nothing nested
	 * to compare by content.
	 */
	@Override
	public boolean contentEquals(Object other)
	{
		build();
		
		if (other == this)
		{
			return true;
		}
		
		if (other == null)
		{
			return false;
		}
		
		if (!(other instanceof ITableWithMetadataIndexMetadata))
		{
			return false;
		}
		
		ITableWithMetadataIndexMetadata otherAsITableWithMetadataIndexMetadata = (ITableWithMetadataIndexMetadata) other;
		
		if (viewMdKey() == null)
		{
			if (otherAsITableWithMetadataIndexMetadata.viewMdKey() != null)
			{
				return false;
			}
		}
		else
		{
			if (!this.viewMdKey.equals(otherAsITableWithMetadataIndexMetadata.viewMdKey()))
			{
				return false;
			}
		}
		
		if (tableName() == null)
		{
			if (otherAsITableWithMetadataIndexMetadata.tableName() != null)
			{
				return false;
			}
		}
		else
		{
			if (!this.tableName.equals(otherAsITableWithMetadataIndexMetadata.tableName()))
			{
				return false;
			}
		}
		
		if (itemType() == null)
		{
			if (otherAsITableWithMetadataIndexMetadata.itemType() != null)
			{
				return false;
			}
		}
		else
		{
			if (!this.itemType.equals(otherAsITableWithMetadataIndexMetadata.itemType()))
			{
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public int hashCode()
	{
		build();
		
		// Starts at 58 and folds in each field as hash*31 + field hash. For example, field hashes
		// 1, 2 and 3 give ((58*31+1)*31+2)*31+3 = 1728904, and int overflow simply wraps.
		int hash = 58;
		if (viewMdKey != null)
		{
			hash *= 31;
			hash += viewMdKey.hashCode();
		}
		
		if (tableName != null)
		{
			hash *= 31;
			hash += tableName.hashCode();
		}
		
		if (itemType != null)
		{
			hash *= 31;
			hash += itemType.hashCode();
		}
		
		return hash;
	}
	
	@Override
	public int contentHashCode()
	{
		// Gives the same number as hashCode, so content hashing and ordinary hashing agree for
		// this type.
		build();
		
		int hash = 58;
		if (viewMdKey != null)
		{
			hash *= 31;
			hash += viewMdKey.hashCode();
		}
		
		if (tableName != null)
		{
			hash *= 31;
			hash += tableName.hashCode();
		}
		
		if (itemType != null)
		{
			hash *= 31;
			hash += itemType.hashCode();
		}
		
		return hash;
	}
	
	/**
	 * Returns the result of build(), so callers that hold only a Buildable get the finished
	 * metadata and see the same exceptions.
	 */
	public IRtMetadata toRtMetadata()
	{
		return build();
	}
	
	
}
