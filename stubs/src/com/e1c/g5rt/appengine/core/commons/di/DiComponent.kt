// Stand-in for the platform module com.e1c.g5rt.appengine.core.commons.
package com.e1c.g5rt.appengine.core.commons.di

/**
 * Marks what the runtime's dependency injection hands on.
 */
@Retention(AnnotationRetention.BINARY)
annotation class DiComponent
