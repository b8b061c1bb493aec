// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.facets;

public interface IStringValueFacetRtMetadata extends IValueFacetRtMetadata {
    boolean lengthControl();
}
