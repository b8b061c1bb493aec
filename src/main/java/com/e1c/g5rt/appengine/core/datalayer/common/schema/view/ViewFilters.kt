/*
 * Filters used to choose which view metadata the view factory builds.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd

/**
 * Accepts every metadata, so the collect methods build all views unless a caller passes a filter.
 */
val defaultFilter : (IViewMd) -> Boolean  = { true }
