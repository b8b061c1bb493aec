/*
 * Byte length: its presence adds the bytes type, and a non-null length adds a bytes qualifier.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

class BytesLengthParameter @JvmOverloads constructor(value: Int? = null) : FieldConstructorParameter<Int?>(value)
