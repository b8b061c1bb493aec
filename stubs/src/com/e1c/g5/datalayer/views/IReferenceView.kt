// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views

/**
 * A view of objects that references point to.
 */
interface IReferenceView : INamedView
