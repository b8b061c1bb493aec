package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

/**
 * Class that stores field parameter
 *
 * @param <T> parameter type
 */
abstract class FieldConstructorParameter<T>(
    val value: T?,
)
