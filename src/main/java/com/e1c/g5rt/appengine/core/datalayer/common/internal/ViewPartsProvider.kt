/*
 * Builds the set of view metadata transformers from every injected TransformerFactory, giving each
 * factory the same type spec provider.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5rt.appengine.core.commons.di.DiComponent
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewSpecFactory
import com.e1c.g5rt.appengine.core.datalayer.common.spi.TransformerFactory
import com.e1c.g5rt.appengine.core.datalayer.common.spi.ViewMdTransformer
import com.e1c.g5rt.types.serv.ITypeSpecByQNameProvider
import javax.inject.Inject

/**
 * JvmSuppressWildcards keeps the injected type as Set<TransformerFactory> rather than a wildcard
 * type.
 */
@DiComponent
class ViewPartsProvider @Inject constructor(private val parts: Set<@JvmSuppressWildcards TransformerFactory>) :
    ViewSpecFactory {
    /**
     * A new set is built on each call, so equal transformers collapse into one entry.
     */
    override fun createSpecs(typeSpecProvider: ITypeSpecByQNameProvider): Set<ViewMdTransformer> {
        return parts.asSequence().map { it.createTransformer(typeSpecProvider) }.toSet()
    }
}
