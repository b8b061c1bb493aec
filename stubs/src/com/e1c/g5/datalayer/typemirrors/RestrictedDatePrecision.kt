// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

/** Dates are held to this precision. */
data class RestrictedDatePrecision(val precision: Int, val precisionControl: Boolean) : StructuralTypeFieldRestriction
