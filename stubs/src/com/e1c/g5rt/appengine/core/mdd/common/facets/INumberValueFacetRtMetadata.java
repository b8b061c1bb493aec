// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.facets;

import java.math.BigDecimal;

public interface INumberValueFacetRtMetadata extends IValueFacetRtMetadata {
    boolean precisionControl();

    /** The largest value allowed, or null. */
    BigDecimal maxValue();

    /** The smallest value allowed, or null. */
    BigDecimal minValue();

    boolean limitValuesControl();
}
