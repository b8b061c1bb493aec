/*
 * Describes one virtual view parameter by name, type set, required flag and default value, with
 * equality based on those values.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual

import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.utils.common.Term

class VirtualParameter(
  val name: Term,
  val type: G5TypeSet,
  val required: Boolean,
  val defaultValue: DefaultValue,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VirtualParameter) return false

    if (name != other.name) return false
    if (type != other.type) return false
    if (required != other.required) return false
    // Default values are compared through isValueEquals, and hashCode uses valueHashCode to match,
    // so parameters that are equal also hash alike.
    if (!defaultValue.isValueEquals(other.defaultValue)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + required.hashCode()
    result = 31 * result + defaultValue.valueHashCode()
    return result
  }
}
