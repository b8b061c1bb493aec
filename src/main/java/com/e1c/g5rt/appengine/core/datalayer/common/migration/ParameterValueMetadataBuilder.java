/*
 * Wraps a single parameter value of any type, which may be null, and acts as its own builder.
 * setValue and setField change the value until build() sets the lock. build() checks nothing,
 * because null is allowed. equals, contentEquals and hashCode call build() first, so they lock the
 * object as a side effect.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.migration;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;

final public class ParameterValueMetadataBuilder implements ParameterValueMetadata, Buildable, ContentComparable
{
	//region List of fields
	
	private java.lang.Object value;
	
	
	//endregion
	
	
	private boolean _locked = false;
	
	private ParameterValueMetadataBuilder()
	{
		
	}
	
	
	//region Getters and setters for fields and collection elements
	
	
	public ParameterValueMetadataBuilder setValue(@Nullable java.lang.Object value)
	{
		checkNotLocked();
		this.value = value;
		return this;
	}
	
	@Override
	public java.lang.Object value()
	{
		
		return this.value;
	}
	
	//endregion
	
	
	public static ParameterValueMetadataBuilder create()
	{
		return new ParameterValueMetadataBuilder();
	}
	
	public static ParameterValueMetadataBuilder create(ParameterValueMetadata from)
	{
		ParameterValueMetadataBuilder newBuilder = create();
		// Copies the reference, so a mutable value object is shared with the source.
		newBuilder.value = from.value();
		return newBuilder;
	}
	
	public void rewrapCollections()
	{
		
	}
	
	public ParameterValueMetadata build()
	{
		if (_locked) return this;
		
		// There are no required fields, so building only sets the lock; a second call returns at
		// once.
		_locked = true;
		
		return this;
	}
	
	private void checkNotLocked()
	{
		if (_locked)
			throw new com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException();
	}
	
	public void setField(String fieldName, Object value)
	{
		checkNotLocked();
		// The value is stored without a cast, so any object is accepted. Any other field name
		// throws IllegalArgumentException.
		if (fieldName.equals("value"))
		{
			this.value = value;
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + fieldName);
	}
	
	@Override
	public boolean equals(Object other)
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
		
		if (!(other instanceof ParameterValueMetadata))
		{
			return false;
		}
		
		ParameterValueMetadata otherAsParameterValueMetadata = (ParameterValueMetadata) other;
		
		// Values are compared with their own equals, so two null values are equal and a null value
		// never equals a non-null one.
		if (value() == null)
		{
			if (otherAsParameterValueMetadata.value() != null)
			{
				return false;
			}
		}
		else if (!(this.value.equals(otherAsParameterValueMetadata.value())))
		{
			return false;
		}
		
		return true;
	}
	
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
		
		if (!(other instanceof ParameterValueMetadata))
		{
			return false;
		}
		
		ParameterValueMetadata otherAsParameterValueMetadata = (ParameterValueMetadata) other;
		
		if (value() == null)
		{
			if (otherAsParameterValueMetadata.value() != null)
			{
				return false;
			}
		}
		else
		{
			if (!this.value.equals(otherAsParameterValueMetadata.value()))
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
		
		// A null value hashes to 58; otherwise the result is 58*31 + the value's hash, so the
		// Integer 5 gives 1798 + 5 = 1803.
		int hash = 58;
		if (value != null)
		{
			hash *= 31;
			hash += value.hashCode();
		}
		
		return hash;
	}
	
	@Override
	public int contentHashCode()
	{
		build();
		
		// Gives the same result as hashCode.
		int hash = 58;
		if (value != null)
		{
			hash *= 31;
			hash += value.hashCode();
		}
		
		return hash;
	}
	
	public IRtMetadata toRtMetadata()
	{
		return build();
	}
	
	
}
