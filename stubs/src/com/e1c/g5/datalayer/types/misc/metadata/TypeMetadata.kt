// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types.misc.metadata

import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5rt.types.IG5Type

/** Types are kept as they are: they are the runtime's own objects. */
fun MetadataWriter.put(type: IG5Type) = putAnyAsIs(type)

fun MetadataReader.getType(): IG5Type = anyAsIs as IG5Type
