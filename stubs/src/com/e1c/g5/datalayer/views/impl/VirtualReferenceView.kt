// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.IReferenceView
import com.e1c.g5.datalayer.views.IVirtualView
import com.e1c.g5rt.types.utils.VisibilityScope

class VirtualReferenceView(
    override val name: LongName,
    val localizedName: LongName,
    scope: VisibilityScope,
    override val fields: List<FieldData>,
    val keyFieldNames: List<ShortName>,
    val parameters: List<IVirtualView.Parameter.Value>,
    val referenceFieldName: ShortName
) : IVirtualView, IReferenceView
