// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc.metadata

/**
 * Stands for a null value where one cannot be stored.
 */
object NullSubstitute
