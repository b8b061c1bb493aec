/*
 * Dependency-injected source of named views; it may return null instead of a set.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5.datalayer.views.INamedView
import com.e1c.g5rt.appengine.core.commons.di.DiComponent

@DiComponent
interface NamedViewsProvider {
    fun getNamedViews(): Set<INamedView>?
}
