// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

/**
 * A rule that the values of a structural type's field keep.
 */
interface StructuralTypeFieldRestriction
