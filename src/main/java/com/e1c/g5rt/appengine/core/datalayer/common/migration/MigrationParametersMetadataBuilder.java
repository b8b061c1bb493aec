/*
 * Describes migration parameters: one required ParameterCollectionMetadata for the view and an
 * optional map from ShortName to a collection for each field. buildViewParameters and
 * addFieldsParameters create nested builders in place, store them and hand them back for filling.
 * build() first builds every Buildable child, then freezes the map and locks this object, so the
 * whole tree becomes read-only in one call. Equality and hashing compare children by content and
 * call build() first, which locks the object.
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

final public class MigrationParametersMetadataBuilder implements MigrationParametersMetadata, Buildable, ContentComparable
{
	//region List of fields
	
	private com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata viewParameters;
	
	/**
	 * Stays null until an entry is added or a non-empty map is set. The getter turns null into an
	 * empty map, so callers never receive null.
	 */
	private com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata> fieldsParameters;
	
	
	//endregion
	
	
	private boolean _locked = false;
	
	private MigrationParametersMetadataBuilder()
	{
		
	}
	
	
	//region Getters and setters for fields and collection elements
	
	
	public ParameterCollectionMetadataBuilder buildViewParameters()
	{
		checkNotLocked();
		// Any earlier view collection is replaced by this fresh builder. The caller fills the
		// returned builder, and it is built together with this object.
		ParameterCollectionMetadataBuilder builder = ParameterCollectionMetadataBuilder.create();
		this.viewParameters = builder;
		return builder;
	}
	
	public MigrationParametersMetadataBuilder setViewParameters(com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata viewParameters)
	{
		checkNotLocked();
		this.viewParameters = viewParameters;
		return this;
	}
	
	@Override
	public com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata viewParameters()
	{
		
		return this.viewParameters;
	}
	
	public ParameterCollectionMetadataBuilder addFieldsParameters(com.e1c.g5.datalayer.misc.ShortName key)
	{
		checkNotLocked();
		// The map is created lazily on the first add. An object that never gets an entry keeps
		// null, and build() skips the map.
		if (fieldsParameters == null)
			fieldsParameters = MdCollections.wrapMap(new java.util.HashMap<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata>());
		// The child is stored before it is returned, so settings made on it later still belong to
		// this map. A repeated key replaces the earlier entry, as Map.put does.
		ParameterCollectionMetadataBuilder builder = ParameterCollectionMetadataBuilder.create();
		((Map<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata>) fieldsParameters).put(key, builder);
		return builder;
	}
	
	public MigrationParametersMetadataBuilder addFieldsParameters(com.e1c.g5.datalayer.misc.ShortName key, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata value)
	{
		checkNotLocked();
		if (fieldsParameters == null)
			fieldsParameters = MdCollections.wrapMap(new java.util.HashMap<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata>());
		((Map<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata>) fieldsParameters).put(key, value);
		return this;
	}
	
	public MigrationParametersMetadataBuilder setFieldsParameters(com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata> fieldsParameters)
	{
		checkNotLocked();
		// An empty map is stored as null, which is the same state as never setting it. A null
		// argument fails here with NullPointerException.
		if (fieldsParameters.isEmpty())
		{
			this.fieldsParameters = null;
			return this;
		}
		this.fieldsParameters = fieldsParameters;
		return this;
	}
	
	@Override
	public com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata> fieldsParameters()
	{
		if (fieldsParameters == null)
			return MdMap.empty();
		return this.fieldsParameters;
	}
	
	//endregion
	
	
	public static MigrationParametersMetadataBuilder create()
	{
		return new MigrationParametersMetadataBuilder();
	}
	
	public static MigrationParametersMetadataBuilder create(MigrationParametersMetadata from)
	{
		MigrationParametersMetadataBuilder newBuilder = create();
		newBuilder.viewParameters = from.viewParameters();
		// Copies the entries into a new HashMap, so later adds leave the source's map alone, while
		// the values themselves stay shared. Unlike the setter, an empty source gives an empty map
		// rather than null.
		newBuilder.fieldsParameters = MdCollections.wrapMap(new java.util.HashMap<>(from.fieldsParameters()));
		return newBuilder;
	}
	
	public void rewrapCollections()
	{
		
	}
	
	public MigrationParametersMetadata build()
	{
		if (_locked) return this;
		
		// viewParameters is the only required field; the map may be absent.
		if (viewParameters == null) throw new com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException("viewParameters");
		// Children are built before the lock is set, so a child that throws leaves this object
		// unlocked and editable.
		if (viewParameters instanceof Buildable) ((Buildable) viewParameters).toRtMetadata();
		if (fieldsParameters != null)
		{
			// Every Buildable value is built before the map is frozen and the field is replaced by
			// the frozen map returned from freezeMap.
			fieldsParameters.values().forEach(value -> { if (value instanceof Buildable) ((Buildable) value).toRtMetadata(); });
			fieldsParameters = MdCollections.freezeMap(fieldsParameters);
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
		if (fieldName.equals("viewParameters"))
		{
			this.viewParameters = (com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata) value;
			return;
		}
		if (fieldName.equals("fieldsParameters"))
		{
			// An empty map becomes null here too, matching setFieldsParameters.
			if (((MdMap<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata>) value).isEmpty())
			{
				this.fieldsParameters = null;
				return;
			}
			this.fieldsParameters = (com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata>) value;
			return;
		}
		throw new IllegalArgumentException("Unknown field: " + fieldName);
	}
	
	@Override
	public boolean equals(Object other)
	{
		// build() runs before comparing, so an object without viewParameters throws here, and any
		// comparison locks the object.
		build();
		
		if (other == this)
		{
			return true;
		}
		
		if (other == null)
		{
			return false;
		}
		
		if (!(other instanceof MigrationParametersMetadata))
		{
			return false;
		}
		
		MigrationParametersMetadata otherAsMigrationParametersMetadata = (MigrationParametersMetadata) other;
		
		// viewParameters is compared by content, so the stored value must implement
		// ContentComparable or the cast throws ClassCastException.
		if (viewParameters() == null)
		{
			if (otherAsMigrationParametersMetadata.viewParameters() != null)
			{
				return false;
			}
		}
		else if (!(((ContentComparable) this.viewParameters).contentEquals(otherAsMigrationParametersMetadata.viewParameters())))
		{
			return false;
		}
		
		if (fieldsParameters() == null)
		{
			if (otherAsMigrationParametersMetadata.fieldsParameters() != null)
			{
				return false;
			}
		}
		else
		{
			if (otherAsMigrationParametersMetadata.fieldsParameters() == null)
				return false;
			// Equal sizes plus a matching value for each of this map's keys are enough, because
			// keys in a map are distinct.
			if (otherAsMigrationParametersMetadata.fieldsParameters().size() != fieldsParameters().size())
				return false;
			
			for (Pair<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata> pair : fieldsParameters())
			{
				// Each key is looked up in the other map, so the order of entries does not matter.
				com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata value = otherAsMigrationParametersMetadata.fieldsParameters().get(pair.getFirst());
				if (!RtMetadataUtils.areContentEqual((ContentComparable) pair.getSecond(), value))
					return false;
				
			}
		}
		
		return true;
	}
	
	@Override
	public boolean contentEquals(Object other)
	{
		// Runs the same test as equals, which already compares nested collections by content.
		build();
		
		if (other == this)
		{
			return true;
		}
		
		if (other == null)
		{
			return false;
		}
		
		if (!(other instanceof MigrationParametersMetadata))
		{
			return false;
		}
		
		MigrationParametersMetadata otherAsMigrationParametersMetadata = (MigrationParametersMetadata) other;
		
		if (viewParameters() == null)
		{
			if (otherAsMigrationParametersMetadata.viewParameters() != null)
			{
				return false;
			}
		}
		else
		{
			if (!((ContentComparable) this.viewParameters).contentEquals(otherAsMigrationParametersMetadata.viewParameters()))
			{
				return false;
			}
		}
		
		if (fieldsParameters() == null)
		{
			if (otherAsMigrationParametersMetadata.fieldsParameters() != null)
			{
				return false;
			}
		}
		else
		{
			if (otherAsMigrationParametersMetadata.fieldsParameters() == null)
				return false;
			if (otherAsMigrationParametersMetadata.fieldsParameters().size() != fieldsParameters().size())
				return false;
			
			for (Pair<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata> pair : fieldsParameters())
			{
				com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata value = otherAsMigrationParametersMetadata.fieldsParameters().get(pair.getFirst());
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
		
		// The view collection is folded in as 58*31 + its content hash. Map entries are then added
		// as key hash XOR value content hash, and addition makes the sum independent of iteration
		// order.
		int hash = 58;
		if (viewParameters != null)
		{
			hash *= 31;
			hash += ((ContentComparable) this.viewParameters).contentHashCode();
		}
		
		if (fieldsParameters() != null)
		{
			for (Pair<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata> pair : fieldsParameters())
			{
				// For example, a key whose hash is 97 and a value whose content hash is 3 add 97 ^
				// 3 = 98.
				hash += pair.getFirst().hashCode() ^ RtMetadataUtils.contentHashOf((ContentComparable) pair.getSecond());
			}
		}
		
		return hash;
	}
	
	@Override
	public int contentHashCode()
	{
		build();
		
		// Uses the same formula as hashCode, so both methods hash the same content to the same
		// number.
		int hash = 58;
		if (viewParameters != null)
		{
			hash *= 31;
			hash += ((ContentComparable) this.viewParameters).contentHashCode();
		}
		
		if (fieldsParameters() != null)
		{
			for (Pair<com.e1c.g5.datalayer.misc.ShortName, com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata> pair : fieldsParameters())
			{
				hash += pair.getFirst().hashCode() ^ RtMetadataUtils.contentHashOf((ContentComparable) pair.getSecond());
			}
		}
		
		return hash;
	}
	
	/**
	 * Builds, and so locks, this object and its whole subtree.
	 */
	public IRtMetadata toRtMetadata()
	{
		return build();
	}
	
	
}
