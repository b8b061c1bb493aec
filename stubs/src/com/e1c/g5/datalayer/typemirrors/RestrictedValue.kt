// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

/** The field takes only this value. */
data class RestrictedValue(val value: Any?) : StructuralTypeFieldRestriction
