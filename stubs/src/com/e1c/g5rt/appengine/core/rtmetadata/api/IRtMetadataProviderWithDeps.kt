// Stand-in for the platform module com.e1c.g5rt.appengine.core.rtmetadata.api.
package com.e1c.g5rt.appengine.core.rtmetadata.api

/**
 * A metadata provider that the runtime tracks the dependencies of.
 */
interface IRtMetadataProviderWithDeps : IRtMetadataProvider
