// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

/** Strings are held to the field's length. */
data class RestrictedStringLength(val lengthControl: Boolean) : StructuralTypeFieldRestriction
