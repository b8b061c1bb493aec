// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.rtmetadata;

/**
 * A record of runtime metadata.
 */
public interface IRtMetadata {
}
