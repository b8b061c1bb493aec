/*
 * Nullable flag, false by default; true makes typeDomainOf add the null type.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

class NullableParameter @JvmOverloads constructor(nullable: Boolean = false) : FieldConstructorParameter<Boolean>(nullable)
