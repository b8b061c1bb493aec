/*
 * Required type set; parameters that imply a type may create it or add to it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5rt.types.G5TypeSet

class TypeSetParameter(value: G5TypeSet) : FieldConstructorParameter<G5TypeSet>(value)
