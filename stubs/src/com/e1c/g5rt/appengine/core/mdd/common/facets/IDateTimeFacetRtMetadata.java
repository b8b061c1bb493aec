// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.facets;

public interface IDateTimeFacetRtMetadata extends IValueFacetRtMetadata {
    int precision();

    boolean precisionControl();
}
