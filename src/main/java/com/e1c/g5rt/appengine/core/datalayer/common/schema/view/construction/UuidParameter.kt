/*
 * Defines a field constructor parameter that carries no value and passes null to its base.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

class UuidParameter : FieldConstructorParameter<Void?>(null)
