// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.rtmetadata;

/**
 * Compares metadata records by their content.
 */
public interface ContentComparable {
    boolean contentEquals(Object other);

    int contentHashCode();
}
