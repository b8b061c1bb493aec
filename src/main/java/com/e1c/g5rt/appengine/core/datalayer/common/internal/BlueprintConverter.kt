/*
 * Converts a TypeMirrorHolder to and from its blueprint metadata form for the runtime metadata
 * serializer, under the type name "Blueprint". Serializing saves the holder's blueprint into an
 * iterable through StructuralTypeMirrorSaver and adds it to a fresh builder. Deserializing loads
 * that iterable back through StructuralTypeMirrorLoader and wraps the result in a new holder.
 * Neither direction uses the services argument.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.StructuralTypeMirrorLoader
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.StructuralTypeMirrorSaver
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.IStructuralTypeMirrorBLueprintMdData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.StructuralTypeMirrorBLueprintMdDataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.TypeMirrorHolder
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer

object BlueprintConverter : Serializer<TypeMirrorHolder, IStructuralTypeMirrorBLueprintMdData> {
    override fun getTypeName(): String = "Blueprint"

    override fun getSourceClass(): Class<TypeMirrorHolder> = TypeMirrorHolder::class.java

    override fun getTargetClass(): Class<IStructuralTypeMirrorBLueprintMdData> =
        IStructuralTypeMirrorBLueprintMdData::class.java

    override fun serialize(
        sourceObject: TypeMirrorHolder,
        services: Serializer.SerializationServices
    ): IStructuralTypeMirrorBLueprintMdData {
        // The builder itself is returned as the result, so the object from create() also serves as
        // the serialized data.
        return with(StructuralTypeMirrorBLueprintMdDataBuilder.create()) {
            addAllData(StructuralTypeMirrorSaver.saveToIterable(sourceObject.getBlueprint()))
            this
        }
    }

    override fun deserialize(
        targetObject: IStructuralTypeMirrorBLueprintMdData,
        services: Serializer.DeserializationServices
    ): TypeMirrorHolder {
        val struct = StructuralTypeMirrorLoader.loadFromIterable(targetObject.data)
        return TypeMirrorHolder(struct)
    }
}
