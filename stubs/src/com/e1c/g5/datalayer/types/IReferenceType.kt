// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types

import com.e1c.g5rt.types.IG5Type

/**
 * The type of references to the objects of a view.
 */
interface IReferenceType : IG5Type
