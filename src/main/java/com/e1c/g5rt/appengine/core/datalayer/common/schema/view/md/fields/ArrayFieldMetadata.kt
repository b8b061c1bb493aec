/*
 * Describes a view field whose values are arrays. The constructor turns the item type domain into
 * an array domain for the base class and also keeps the item domain, so equality and hashing cover
 * both.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5rt.types.collections.ArrayG5Type

/**
 * Расширенные метаданные аттрибута Вью, представляющего массив
 */
class ArrayFieldMetadata(
    name: ShortName,
    nameRu: ShortName,
    /**
     * Тип элементов массива
     */
    val itemTypeDomain: TypeDomain
) : FieldMetadata(name, nameRu, makeArrayDomain(itemTypeDomain)) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ArrayFieldMetadata) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        return itemTypeDomain == other.itemTypeDomain
    }

    override fun hashCode(): Int {
        return 31 * super.hashCode() + itemTypeDomain.hashCode()
    }

    companion object {

        /**
         * This lives in the companion because it is called in the superclass constructor argument,
         * before any instance state exists.
         */
        private fun makeArrayDomain(domain: TypeDomain): TypeDomain {
            val fieldType = ArrayG5Type.specialize(domain.typesSet)
            return TypeDomain.create(fieldType)
        }
    }
}
