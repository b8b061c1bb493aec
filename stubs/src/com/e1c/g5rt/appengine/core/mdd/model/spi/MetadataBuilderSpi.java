// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.spi;

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;

import java.util.Map;

import java8.util.function.Supplier;

/**
 * Gives the platform a new builder for each metadata entity name of a module.
 */
public interface MetadataBuilderSpi {
    Map<String, Supplier<ContentComparable>> metadataBuilders();
}
