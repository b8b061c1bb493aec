// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types

/**
 * A type of the runtime. Its string form names it in metadata paths.
 */
interface IG5Type
