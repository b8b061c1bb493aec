package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.types.utils.VisibilityScope

/**
 * Базовые метаданные Live-list, Semi-list и Accumulation register в контексте работы с данными. Включает
 * секцию расширения в модулях и объединенном runtime
 */
abstract class ViewMetadata(
    /**
     * Полное имя вью. <br></br>
     * Англ. имя и локальное. В локальном сегменте указано имя Вью.md без подмены, на нем можно отправлять запросы к DL
     */
    val name: LongName,
    /**
     * Зависит от переданного при генерации [Locale], все имена Вью и полей берутся и должны оставаться неизменными в
     * соответствии с нотацией Дизайнера, вплоть до "ё". Для вью значение дублирует [.name]
     */
    nameRu: LongName,
    /**
     * Scope вью.
     * Scope представляет собой набор условий, которые будут добавлены к запросу данных с использованием данного Вью/
     */
    val scope: VisibilityScope,
    /**
     * Аттрибуты Вью. При инстанцировании вью обязательно используются short name аттрибутов
     */
    val fields: List<FieldMetadata>,
    /**
     * Список аттрибутов составляющих ключ
     */
    val keyFieldNames: Set<ShortName>,
    /**
     * Список индексов, валидный для всех вью
     */
    val indices: List<TableIndexData>
) {

    val localizedName: LongName = nameRu

    /**
     * Возвращает аттрибут по его имени, либо null. Имя может быть как id, так и локальное
     *
     * @param fieldName short или local name аттрибута
     * @return null, если аттрибут не найден
     */
    fun findField(fieldName: ShortName): FieldMetadata? {
        // Matches either the name or the localized name. Returns null both when nothing matches
        // and when more than one field matches, for example when one field's localized name equals
        // another field's name.
        return fields.filter { it.name == fieldName || it.localizedName == fieldName }.singleOrNull()
    }

    /**
     * Возвращает аттрибут по его имени. Выбрасывает исключение если аттрибут не найден
     *
     * @param fieldName short или local name аттрибута
     * @return non-null поле
     */
    fun getField(fieldName: ShortName): FieldMetadata {
        // Also thrown when the name is ambiguous, because findField returns null in that case too.
        return findField(fieldName) ?: throw IllegalStateException("Field ${fieldName.fullName} not found")
    }

    /**
     * Получить список ключевых полей
     */
    fun getKeyFields(): List<FieldMetadata> = fields.filter { keyFieldNames.contains(it.name) }

    /**
     * False when the view has no separate localized name, i.e. both segments were built from the
     * same LongName.
     */
    fun hasDistinctLocalizedName(): Boolean {
        return localizedName != name
    }

    /**
     * Every constructor property takes part in the comparison, and list order matters for fields
     * and indices. hashCode must hash the same properties so equal views share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ViewMetadata) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (localizedName != other.localizedName) {
            return false
        }
        if (scope != other.scope) {
            return false
        }
        if (fields != other.fields) {
            return false
        }
        if (keyFieldNames != other.keyFieldNames) {
            return false
        }
        return indices == other.indices
    }

    /**
     * The properties are hashed in a different order from the equals checks, but they are the same
     * set, so the contract still holds.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + localizedName.hashCode()
        result = 31 * result + scope.hashCode()
        result = 31 * result + keyFieldNames.hashCode()
        result = 31 * result + fields.hashCode()
        result = 31 * result + indices.hashCode()
        return result
    }
}
