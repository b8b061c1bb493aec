/*
 * String length: its presence adds the string type, and a non-null length adds a string qualifier.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

class StringLengthParameter @JvmOverloads constructor(stringLength: Int? = null) : FieldConstructorParameter<Int>(stringLength)
