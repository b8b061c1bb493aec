// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.facets;

/**
 * A facet of a value: a rule for the values of a field.
 */
public interface IValueFacetRtMetadata {
}
