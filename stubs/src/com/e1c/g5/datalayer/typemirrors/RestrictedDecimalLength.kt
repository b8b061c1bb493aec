// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

/** Numbers are held to the field's lengths. */
data class RestrictedDecimalLength(val precisionControl: Boolean) : StructuralTypeFieldRestriction
