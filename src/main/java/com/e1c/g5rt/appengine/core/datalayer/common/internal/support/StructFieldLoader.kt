/*
 * Rebuilds a StructField from metadata in the order StructFieldSaver writes it: two short names, a
 * nested type domain, a nested list of restrictions, then a default. The version picks the
 * encodings. Before VER3, restrictions are scalars wrapped as facets, and from VER3 they are facet
 * objects. VER1 defaults are raw values wrapped by ValueFactory, VER2 and VER3 defaults are
 * DefaultValue objects, and INIT reads no default.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructField
import com.e1c.g5rt.appengine.core.mdd.common.facets.IRestrictValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueFactory

internal object StructFieldLoader : MetadataLoader<StructField, StructuralTypeMirrorBlueprintFieldMdVersion>(StructuralTypeMirrorBlueprintFieldMdVersion::class.java) {
    override fun MetadataReader.load(version: StructuralTypeMirrorBlueprintFieldMdVersion): StructField {
        // The two names are read in sequence; the second goes to nameRu, matching the saver's name
        // then nameRu.
        val fName = shortName

        val fNameRu = shortName

        val type = TypeDomainLoader.loadFromIterable(iterableAsIs)

        // Before VER3 restrictions were stored as plain scalars
        val restrictions = if(StructuralTypeMirrorBlueprintFieldMdVersion.VER3 > version){
            val items = ArrayList<IValueFacetRtMetadata>()
            // Restrictions sit in their own nested iterable, which a separate reader walks until
            // it is exhausted, so an empty container gives an empty list.
            val itemReader = MetadataReader(iterableAsIs.iterator())
            while (itemReader.hasNext()) {
                items.add(IRestrictValueFacetRtMetadata.ofScalar(itemReader.anyAsIs))
            }
            items
        } else {
            val items = ArrayList<IValueFacetRtMetadata>()
            val itemReader = MetadataReader(iterableAsIs.iterator())
            while (itemReader.hasNext()) {
                // A hard cast, so an item that is not a facet throws ClassCastException.
                items.add(itemReader.anyAsIs as IValueFacetRtMetadata)
            }
            items
        }

        val defaultValueVariant = when (version){
            StructuralTypeMirrorBlueprintFieldMdVersion.VER1 -> {
                anyAsIs?.let { ValueFactory.create(it) }
            }
            in StructuralTypeMirrorBlueprintFieldMdVersion.VER2..StructuralTypeMirrorBlueprintFieldMdVersion.VER3 -> {
                // A safe cast, so a stored value that is not a DefaultValue becomes null instead
                // of failing.
                anyAsIs as? DefaultValue
            }
            else -> null
        }

        return StructField(fName, fNameRu, type, restrictions, defaultValueVariant)
    }
}
