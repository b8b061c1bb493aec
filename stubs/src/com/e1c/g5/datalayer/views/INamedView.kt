// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.impl.FieldData

interface INamedView {
    val name: LongName

    val fields: List<FieldData>

    /** The fields whose name or localized name is [name]. */
    fun findField(name: ShortName): List<FieldData> = fields.filter { it.name == name || it.localizedName == name }
}
