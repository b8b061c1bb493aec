package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.utils.common.Term

/**
 * Базовые метаданные аттрибута вью
 */
open class FieldMetadata(
    /**
     * Полное имя аттрибута.<br></br>
     * Англ. и локальное, русское имена. В плоском имени указан id из Дизайнера
     * В локальном сегменте указано имя, которое является локальным для локали, переданной при генерации информации
     * о Вью. На нем можно формировать запросы к DL.<br></br>
     */
    val name: ShortName,
    /**
     * Зависит от переданного при генерации [Locale], все имена Вью и полей берутся и должны оставаться неизменными в
     * соответствии с нотацией Дизайнера, вплоть до "ё".
     */
    nameRu: ShortName,
    /**
     * Домен типов данных для аттрибута
     */
    val typeDomain: TypeDomain
) {

    val localizedName: ShortName = nameRu

    /**
     * Pairs each part of the name with the matching part of the localized name: namespace with
     * namespace, plain name with plain name.
     */
    fun toQNames(): QNames {
        return QNames.create(
            NamespaceTerm.create(name.namespace, localizedName.namespace),
            Term.term(name.namePlain, localizedName.namePlain)
        )
    }

    /**
     * Only the name, the localized name and the type domain are compared. Subclasses add their own
     * properties after calling this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FieldMetadata) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (localizedName != other.localizedName) {
            return false
        }
        return typeDomain == other.typeDomain
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + localizedName.hashCode()
        result = 31 * result + typeDomain.hashCode()
        return result
    }
}
