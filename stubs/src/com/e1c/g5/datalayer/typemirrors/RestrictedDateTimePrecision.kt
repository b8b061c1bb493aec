// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

/** Date-times are held to this precision. */
data class RestrictedDateTimePrecision(val precision: Int, val precisionControl: Boolean) : StructuralTypeFieldRestriction
