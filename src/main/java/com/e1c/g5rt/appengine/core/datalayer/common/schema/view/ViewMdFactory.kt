/*
 * Wraps ViewMetadata in an IViewMd through ViewMdBuilder, with or without view categories.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata

object ViewMdFactory {
    @JvmStatic
    fun create(md: ViewMetadata): IViewMd {
        val builder = ViewMdBuilder.create()
        // In both overloads the holder is set on the builder before build() is called.
        builder.setViewHolder(md)
        return builder.build()
    }

    /**
     * A call with no categories resolves to the single-argument overload, because Kotlin prefers
     * the non-vararg function.
     */
    @JvmStatic
    fun create(md: ViewMetadata, vararg categories: IViewMd.ViewCategory): IViewMd {
        val builder = ViewMdBuilder.create()
        builder.setViewHolder(md)
        builder.addAllCategories(listOf(*categories))
        return builder.build()
    }
}
