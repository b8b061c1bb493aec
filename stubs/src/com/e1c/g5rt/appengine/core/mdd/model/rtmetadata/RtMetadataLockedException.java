// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.rtmetadata;

/**
 * A built record was changed.
 */
public class RtMetadataLockedException extends RuntimeException {
    public RtMetadataLockedException() {
        super("Metadata is locked");
    }
}
