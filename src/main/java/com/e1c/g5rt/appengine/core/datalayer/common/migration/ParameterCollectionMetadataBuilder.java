/*
 * Holds an optional map from a String parameter name to a ParameterValueMetadata and serves as its
 * own builder. Values can be added directly or as fresh ParameterValueMetadataBuilder objects that
 * are returned for filling. build() builds each Buildable value, freezes the map and locks this
 * object. Equality and hashing read the map through the getter, so an absent map counts as empty;
 * they compare values by content and call build() first, which locks the object.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.migration;

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollections;
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataUtils;
import com.e1c.g5rt.utils.common.collections.Pair;

import java.util.Map;

final public class ParameterCollectionMetadataBuilder implements ParameterCollectionMetadata, Buildable, ContentComparable
{
	//region List of fields
	
	private com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata> parameters;
	
	
	//endregion
	
	
	private boolean _locked = false;
	
	private ParameterCollectionMetadataBuilder()
	{
		
	}
	
	
	//region Getters and setters for fields and collection elements
	
	
	public ParameterValueMetadataBuilder addParameters(java.lang.String key)
	{
		checkNotLocked();
		// The map is created on the first add. Until then the field is null and the getter returns
		// MdMap.empty().
		if (parameters == null)
			parameters = MdCollections.wrapMap(new java.util.HashMap<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata>());
		// The new child is put in the map before it is returned, so values set on it later are
		// part of this collection. A key that already exists is replaced.
		ParameterValueMetadataBuilder builder = ParameterValueMetadataBuilder.create();
		((Map<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata>) parameters).put(key, builder);
		return builder;
	}
	
	public ParameterCollectionMetadataBuilder addParameters(java.lang.String key, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata value)
	{
		checkNotLocked();
		if (parameters == null)
			parameters = MdCollections.wrapMap(new java.util.HashMap<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata>());
		((Map<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata>) parameters).put(key, value);
		return this;
	}
	
	public ParameterCollectionMetadataBuilder setParameters(com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata> parameters)
	{
		checkNotLocked();
		// An empty map is stored as null, the same state as a new builder. Passing null throws
		// NullPointerException from this call.
		if (parameters.isEmpty())
		{
			this.parameters = null;
			return this;
		}
		this.parameters = parameters;
		return this;
	}
	
	@Override
	public com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata> parameters()
	{
		if (parameters == null)
			return MdMap.empty();
		return this.parameters;
	}
	
	//endregion
	
	
	public static ParameterCollectionMetadataBuilder create()
	{
		return new ParameterCollectionMetadataBuilder();
	}
	
	public static ParameterCollectionMetadataBuilder create(ParameterCollectionMetadata from)
	{
		ParameterCollectionMetadataBuilder newBuilder = create();
		// Copies the entries into a new HashMap, so adding to this builder leaves the source's map
		// alone, while the values are shared. An empty source gives an empty map, not null.
		newBuilder.parameters = MdCollections.wrapMap(new java.util.HashMap<>(from.parameters()));
		return newBuilder;
	}
	
	public void rewrapCollections()
	{
		
	}
	
	public ParameterCollectionMetadata build()
	{
		if (_locked) return this;
		
		// With no entries there is nothing to build or freeze, and build() only sets the lock.
		if (parameters != null)
		{
			// Values are built before the map is frozen and the object locked, so if one of them
			// throws, this collection stays unlocked.
			parameters.values().forEach(value -> { if (value instanceof Buildable) ((Buildable) value).toRtMetadata(); });
			parameters = MdCollections.freezeMap(parameters);
		}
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
		if (fieldName.equals("parameters"))
		{
			// Casts to MdMap to test for emptiness. Any other value type throws ClassCastException
			// before anything changes.
			if (((MdMap<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata>) value).isEmpty())
			{
				this.parameters = null;
				return;
			}
			this.parameters = (com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata>) value;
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
		
		if (!(other instanceof ParameterCollectionMetadata))
		{
			return false;
		}
		
		ParameterCollectionMetadata otherAsParameterCollectionMetadata = (ParameterCollectionMetadata) other;
		
		if (parameters() == null)
		{
			if (otherAsParameterCollectionMetadata.parameters() != null)
			{
				return false;
			}
		}
		else
		{
			if (otherAsParameterCollectionMetadata.parameters() == null)
				return false;
			// Same size plus a content-equal value for every key of this map together mean the
			// maps match, because keys are unique.
			if (otherAsParameterCollectionMetadata.parameters().size() != parameters().size())
				return false;
			
			// Iterating this map's pairs and looking each key up in the other map keeps the test
			// independent of entry order.
			for (Pair<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata> pair : parameters())
			{
				com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata value = otherAsParameterCollectionMetadata.parameters().get(pair.getFirst());
				if (!RtMetadataUtils.areContentEqual((ContentComparable) pair.getSecond(), value))
					return false;
				
			}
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
		
		if (!(other instanceof ParameterCollectionMetadata))
		{
			return false;
		}
		
		ParameterCollectionMetadata otherAsParameterCollectionMetadata = (ParameterCollectionMetadata) other;
		
		if (parameters() == null)
		{
			if (otherAsParameterCollectionMetadata.parameters() != null)
			{
				return false;
			}
		}
		else
		{
			if (otherAsParameterCollectionMetadata.parameters() == null)
				return false;
			if (otherAsParameterCollectionMetadata.parameters().size() != parameters().size())
				return false;
			
			for (Pair<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata> pair : parameters())
			{
				com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata value = otherAsParameterCollectionMetadata.parameters().get(pair.getFirst());
				if (!RtMetadataUtils.areContentEqual((ContentComparable) pair.getSecond(), value))
					return false;
				
			}
		}
		
		return true;
	}
	
	@Override
	public int hashCode()
	{
		build();
		
		// Starts at 58 and adds key hash XOR value content hash for each entry; addition makes the
		// order irrelevant. For example, one entry "a" (hash 97) whose value has content hash 1803
		// gives 58 + (97 ^ 1803) = 58 + 1898 = 1956, and an empty map gives 58.
		int hash = 58;
		if (parameters() != null)
		{
			for (Pair<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata> pair : parameters())
			{
				hash += pair.getFirst().hashCode() ^ RtMetadataUtils.contentHashOf((ContentComparable) pair.getSecond());
			}
		}
		
		return hash;
	}
	
	@Override
	public int contentHashCode()
	{
		build();
		
		// Uses the same formula as hashCode.
		int hash = 58;
		if (parameters() != null)
		{
			for (Pair<java.lang.String, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata> pair : parameters())
			{
				hash += pair.getFirst().hashCode() ^ RtMetadataUtils.contentHashOf((ContentComparable) pair.getSecond());
			}
		}
		
		return hash;
	}
	
	/**
	 * Builds and locks this collection together with its value builders.
	 */
	public IRtMetadata toRtMetadata()
	{
		return build();
	}
	
	
}
