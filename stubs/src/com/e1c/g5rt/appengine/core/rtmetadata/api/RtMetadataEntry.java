// Stand-in for the platform module com.e1c.g5rt.appengine.core.rtmetadata.api.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath;

/**
 * A metadata record with its path.
 */
public final class RtMetadataEntry<T> {
    private final RtMetadataPath path;
    private final T metadata;

    public RtMetadataEntry(RtMetadataPath path, T metadata) {
        this.path = path;
        this.metadata = metadata;
    }

    public RtMetadataPath path() {
        return path;
    }

    public RtMetadataPath getPath() {
        return path;
    }

    public T metadata() {
        return metadata;
    }

    public T getMetadata() {
        return metadata;
    }
}
