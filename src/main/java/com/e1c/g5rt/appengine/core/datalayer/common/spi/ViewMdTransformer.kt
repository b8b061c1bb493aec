/*
 * Converts one view metadata into another of the same type.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.spi

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata

interface ViewMdTransformer {
  fun transform(viewMetadata: ViewMetadata): ViewMetadata
}
