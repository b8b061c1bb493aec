/*
 * Holds integer and fractional digit counts; its presence adds the number type and a number
 * qualifier.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

class NumberParameter(
    integerPartLength: Int,
    fractionalPartLength: Int,
) : FieldConstructorParameter<NumberSpec>(NumberSpec(integerPartLength, fractionalPartLength))
