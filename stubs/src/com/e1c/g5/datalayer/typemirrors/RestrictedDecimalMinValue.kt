// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

import java.math.BigDecimal

/** Numbers are at least [minValue]. */
data class RestrictedDecimalMinValue(val minValue: BigDecimal, val limitValuesControl: Boolean) : StructuralTypeFieldRestriction
