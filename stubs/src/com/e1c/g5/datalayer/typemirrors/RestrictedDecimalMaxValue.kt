// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

import java.math.BigDecimal

/** Numbers are at most [maxValue]. */
data class RestrictedDecimalMaxValue(val maxValue: BigDecimal, val limitValuesControl: Boolean) : StructuralTypeFieldRestriction
