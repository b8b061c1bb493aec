/*
 * Boolean flag; a true value makes fieldFromParameters build an array field.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

class BooleanFlagParameter(value: Boolean) : FieldConstructorParameter<Boolean>(value)
