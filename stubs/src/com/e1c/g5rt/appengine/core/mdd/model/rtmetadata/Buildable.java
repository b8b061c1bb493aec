// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.rtmetadata;

/**
 * A builder that the platform fills by field name and then turns into its record.
 */
public interface Buildable {
    /**
     * @throws IllegalArgumentException for a name that the record has no field of
     */
    void setField(String name, Object value);

    IRtMetadata toRtMetadata();
}
