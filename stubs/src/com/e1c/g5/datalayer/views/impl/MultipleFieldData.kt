// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5.datalayer.views.IMultipleField
import com.e1c.g5.datalayer.views.ITableView
import com.e1c.g5rt.types.collections.ArrayG5Type

/**
 * A field of several values of [itemTypeDomain]; the view that owns it makes its storage view.
 */
class MultipleFieldData(name: ShortName, localizedName: ShortName, val itemTypeDomain: TypeDomain) :
    FieldData(name, localizedName, TypeDomain.create(ArrayG5Type.specialize(itemTypeDomain.types))), IMultipleField {

    internal lateinit var owner: TableView

    override val storageView: ITableView by lazy {
        val value = ShortNameUtil.sysEnName("Value")
        TableView(
            LongName.fromParts(owner.name.namespace, owner.name.namePlain + "." + name.namePlain),
            LongName.fromParts(owner.localizedName.namespace, owner.localizedName.namePlain + "." + localizedName.namePlain),
            null,
            owner.scope,
            listOf(FieldData(value, value, itemTypeDomain)),
            emptyList(),
            emptyList(),
            false
        )
    }
}
