/*
 * Pairs a type with the factory that builds structural values for it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.spi

import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5rt.types.IG5Type

interface StructuralValueSource {
  fun getType(): IG5Type
  fun getStructuralValueFactory(): IStructuralValueFactory
}
