package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

/**
 * Marker parameter that carries no value.
 */
internal class UnnamedMarker : FieldConstructorParameter<Void?>(null)
