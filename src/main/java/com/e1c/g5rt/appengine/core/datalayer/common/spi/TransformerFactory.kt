/*
 * DI component that builds a view metadata transformer from a type-spec-by-qualified-name
 * provider.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.spi

import com.e1c.g5rt.appengine.core.commons.di.DiComponent
import com.e1c.g5rt.types.serv.ITypeSpecByQNameProvider

@DiComponent
interface TransformerFactory {
  fun createTransformer(typeSpecProvider: ITypeSpecByQNameProvider): ViewMdTransformer
}
