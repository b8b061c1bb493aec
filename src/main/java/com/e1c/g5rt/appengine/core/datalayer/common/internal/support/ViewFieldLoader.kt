/*
 * Rebuilds a view field from a versioned stream, mirroring ViewFieldSaver: names, type domain,
 * then three optional sections for default, expression text and array domain. The section found
 * chooses the result type. FieldDefault may turn a default into an expression by writing into a
 * shared Ref, which is checked after all sections are read.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ArrayFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ExpressionFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.TableFieldMetadata
import com.e1c.g5rt.types.base.UndefinedG5Type
import kotlin.jvm.internal.Ref

internal object ViewFieldLoader : MetadataLoader<FieldMetadata, FieldMdVersion>(FieldMdVersion::class.java) {

    override fun MetadataReader.load(version: FieldMdVersion): FieldMetadata {
        val fName = shortName
        val fNameRu = shortName
        // Only VER2..VER4 store the identity flag
        val identity: Boolean = if((version <= FieldMdVersion.VER4) && (version >= FieldMdVersion.VER2)) boolean else false
        // Identity fields store no type domain and get the undefined type set, so nothing is
        // consumed for the type.
        val type: TypeDomain = if (!identity) TypeDomainLoader.loadFromIterable(iterableAsIs) else TypeDomain(UndefinedG5Type.typeSet())
        // Older versions may carry a UUID, which is read and skipped
        if (version < FieldMdVersion.VER3) {
            // In pre-VER3 records this flag is consumed even when it is false.
            if(boolean) {
                getUuid()
            }
        }
        // Filled by FieldDefault only when a VER2..VER4 default is of expression kind.
        val tableDataExpression = Ref.ObjectRef<String>()
        val tableDataValue = getConditional {
            FieldDefault(version, this, identity, tableDataExpression)
        }
        val expressionLoader = getConditional {
            TextHolder(this)
        }
        // INIT records have no array section, so no flag is read for it.
        val arrayLoader = if (version >= FieldMdVersion.VER1) getConditional {
            DomainHolder(this)
        } else null

        // The order of the checks sets priority: array beats default, and default beats expression
        // text.
        return when  {
            (arrayLoader != null) -> ArrayFieldMetadata(fName, fNameRu, arrayLoader.domain)
            (tableDataValue != null) -> {
                // For example, a VER3 default of kind 2 stores its text in the Ref with a null
                // value, so the field becomes an expression field.
                if (tableDataExpression.element == null) {
                    TableFieldMetadata(fName, fNameRu, type, tableDataValue.value)
                } else {
                    ExpressionFieldMetadata(fName, fNameRu, type, tableDataExpression.element!!)
                }
            }
            expressionLoader != null -> ExpressionFieldMetadata(fName, fNameRu, type, expressionLoader.text)
            else -> FieldMetadata(fName, fNameRu, type)
        }
    }
}
