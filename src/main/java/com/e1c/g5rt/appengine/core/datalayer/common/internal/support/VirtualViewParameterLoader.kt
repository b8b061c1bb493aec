/*
 * Reads a VirtualParameter from a metadata stream. In order it reads: the name, an optional unit
 * name, and an int kind. For the Value kind it then reads a nested set of value types, an items
 * flag and a default value. Only the Value kind is supported. How the default value is stored
 * depends on VirtualViewParameterMdVersion.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.types.misc.metadata.getType
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualParameter
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueFactory
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.utils.common.Term

object VirtualViewParameterLoader :
    MetadataLoader<VirtualParameter, VirtualViewParameterMdVersion>(VirtualViewParameterMdVersion::class.java) {
    override fun MetadataReader.load(version: VirtualViewParameterMdVersion): VirtualParameter {
        val parameterName = getString()

        // The unit name is optional. When it is present, the resulting term carries both names.
        val unitName = getConditional<String> { getString() }
        val term = if (unitName != null) Term.term(parameterName, unitName) else Term.term(parameterName)

        // The kind is stored as a ParameterType ordinal, and it is compared against Value's
        // ordinal.
        val parameterType = getInt()
        if (parameterType == ParameterType.Value.ordinal) { // value(Value)
            val parameterValueTypes = mutableSetOf<IG5Type>()
            // The value types come as one nested container. Collecting them in a set drops
            // duplicates before G5TypeSet.typeSet builds the result.
            val typesReader = MetadataReader(iterableAsIs.iterator())
            while (typesReader.hasNext()) {
                parameterValueTypes += typesReader.getType()
            }

            val items = getBoolean()
            // From VER1 on the stream holds a DefaultValue object itself, and check throws
            // IllegalStateException if it holds anything else. Older data holds a raw value, which
            // ValueFactory converts.
            val defaultMdValue = if (version >= VirtualViewParameterMdVersion.VER1) {
                anyAsIs
                    .let { check(it is DefaultValue); it }
            } else {
                ValueFactory.toDefaultValue(anyAsIs)
            }
            // The cast relies on both branches having produced a DefaultValue.
            return VirtualParameter(
                term, G5TypeSet.typeSet(parameterValueTypes), items, defaultMdValue as DefaultValue
            )
        } else {
            // Any other kind stops loading with an IllegalStateException that names the stored
            // ordinal.
            error("Unsupported parameter type ${parameterType}")
        }
    }
}
