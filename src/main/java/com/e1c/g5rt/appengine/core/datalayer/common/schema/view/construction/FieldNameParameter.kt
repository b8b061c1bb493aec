/*
 * Holds the presentation field's ShortName for createCatalogView; a String is converted with
 * ShortName.stdEnName.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.misc.stdEnName

class FieldNameParameter(
    val fieldName: ShortName,
) {
    constructor(fieldName: String) : this(ShortName.stdEnName(fieldName))
}
