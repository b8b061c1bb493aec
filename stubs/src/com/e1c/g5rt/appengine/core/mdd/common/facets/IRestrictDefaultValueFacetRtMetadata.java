// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.facets;

import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue;

public interface IRestrictDefaultValueFacetRtMetadata extends IValueFacetRtMetadata {
    DefaultValue defaultValue();
}
