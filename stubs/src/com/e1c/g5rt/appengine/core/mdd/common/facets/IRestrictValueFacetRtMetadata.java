// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.facets;

import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue;
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueFactory;

public interface IRestrictValueFacetRtMetadata extends IValueFacetRtMetadata {
    DefaultValue restrictedValue();

    /** The facet of a restriction stored as a plain value by older formats. */
    static IRestrictValueFacetRtMetadata ofScalar(Object value) {
        DefaultValue restrictedValue = ValueFactory.toDefaultValue(value);
        return () -> restrictedValue;
    }
}
