// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.facets

import java.math.BigDecimal

object NumberValueFacet {
    /** The largest number that has the given lengths of the integer and the fractional part. */
    @JvmStatic
    fun getMaxValueForPrecision(integerPartLength: Int, fractionalPartLength: Int): BigDecimal =
        BigDecimal.TEN.pow(integerPartLength).subtract(BigDecimal.ONE.movePointLeft(fractionalPartLength))
}
