/*
 * Produces the set of ViewMdTransformer objects, using the given provider to look up type specs.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5rt.appengine.core.datalayer.common.spi.ViewMdTransformer
import com.e1c.g5rt.types.serv.ITypeSpecByQNameProvider

interface ViewSpecFactory {
    fun createSpecs(typeSpecProvider: ITypeSpecByQNameProvider): Set<ViewMdTransformer>
}
