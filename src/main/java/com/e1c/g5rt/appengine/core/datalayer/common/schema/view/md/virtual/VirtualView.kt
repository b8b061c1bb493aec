/*
 * Models a virtual view as view metadata with a named reference field and a list of parameters.
 * The factory builds English and Russian long names from the namespace and term, puts key fields
 * ahead of non-key fields, and records the key field names. Equality extends the base view
 * comparison with the reference field name and the parameters.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ReferenceFieldOwner
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import com.e1c.g5rt.utils.common.collections.G5Lists

class VirtualView(
  name: LongName,
  nameRu: LongName,
  scope: VisibilityScope,
  fields: List<FieldMetadata>,
  keyFieldNames: Set<ShortName>,
  referenceFieldName: ShortName,
  val parameters: List<VirtualParameter>,
) : ViewMetadata(name, nameRu, scope, fields, keyFieldNames, emptyList()), ReferenceFieldOwner {

  val referenceFieldName: ShortName = referenceFieldName

  /**
   * Only the name is stored, so the field is looked up among the view's fields again on every
   * read.
   */
  override val referenceField: FieldMetadata get() {
    return getField(this.referenceFieldName)
  }

  companion object FACTORY {
    @JvmStatic
    fun create(
      ns: NamespaceTerm,
      name: Term,
      scope: VisibilityScope,
      keyFields: List<FieldMetadata>,
      nonKeyFields: List<FieldMetadata>,
      parameters: List<VirtualParameter>,
      referenceFieldName: ShortName,
    ): VirtualView {
      // The key name set comes from the key fields only, so a repeated key name appears once.
      return VirtualView(
        LongName.fromParts(ns.en().asString(), name.en()),
        LongName.fromParts(ns.ru().asString(), name.ru()),
        scope,
        G5Lists.concat(keyFields, nonKeyFields),
        keyFields.map { k -> k.name }.toSet(),
        referenceFieldName,
        parameters,
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VirtualView) return false
    if (!super.equals(other)) return false

    if (referenceFieldName != other.referenceFieldName) return false
    // List equality compares the parameters in order, so the same parameters in a different order
    // make two views unequal.
    if (parameters != other.parameters) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + referenceFieldName.hashCode()
    result = 31 * result + parameters.hashCode()
    return result
  }
}
