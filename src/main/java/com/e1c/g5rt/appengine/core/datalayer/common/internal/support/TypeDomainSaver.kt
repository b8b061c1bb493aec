/*
 * Writes a TypeDomain as two nested containers: first its types, then the serialized form of each
 * qualifier. TypeDomainLoader reads them back in that order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.types.misc.metadata.put

object TypeDomainSaver : MetadataSaver<TypeDomain, TypeDomainMdVersion>(TypeDomainMdVersion::class.java) {
    override fun MetadataWriter.save(data: TypeDomain) {
        // types
        val typesWriter = MetadataWriter()
        // Each type becomes one element of the first nested container.
        data.typesSet.forEach {
            typesWriter.put(it)
        }
        putIterableAsIs(typesWriter.container)

        // qualifiers
        val qualifiersWriter = MetadataWriter()
        data.qualifiers.forEach {
            // Only each entry's value is serialized. TypeQualifierSaver turns it into an iterable,
            // and that iterable forms one element of the second container.
            qualifiersWriter.putAnyAsIs(TypeQualifierSaver.saveToIterable(it.value))
        }
        putIterableAsIs(qualifiersWriter.container)
    }
}
