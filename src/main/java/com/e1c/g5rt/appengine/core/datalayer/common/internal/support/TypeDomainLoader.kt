/*
 * Rebuilds a TypeDomain from two consecutive nested containers. The first holds the types, one per
 * element. The second holds the qualifiers, each as its own nested iterable that
 * TypeQualifierLoader decodes. The order matches TypeDomainSaver.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.types.ITypeQualifier
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.types.misc.metadata.getType
import com.e1c.g5rt.types.IG5Type
import com.google.common.collect.ImmutableSet

object TypeDomainLoader : MetadataLoader<TypeDomain, TypeDomainMdVersion>(TypeDomainMdVersion::class.java) {
    override fun MetadataReader.load(version: TypeDomainMdVersion): TypeDomain {
        // types
        val types = linkedSetOf<IG5Type>()
        // A linked set drops duplicate types and keeps the order in which each type first appears.
        // ImmutableSet.copyOf keeps that iteration order.
        val typesReader = MetadataReader(iterableAsIs.iterator())
        while (typesReader.hasNext()) {
            types += typesReader.getType()
        }
        val typeSet = ImmutableSet.copyOf(types)

        // qualifiers
        val qualifiers = mutableListOf<ITypeQualifier>()
        // This second nested container must be read after the types, because the outer reader is
        // sequential.
        val qualifiersReader = MetadataReader(iterableAsIs.iterator())
        while (qualifiersReader.hasNext()) {
            qualifiers += TypeQualifierLoader.loadFromIterable(qualifiersReader.iterableAsIs)
        }

        return TypeDomain.create(typeSet, qualifiers)
    }
}
