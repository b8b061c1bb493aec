// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.ShortName

data class TableIndexData(val name: ShortName, val nameRu: ShortName, val fieldNames: List<ShortName>, val isUnique: Boolean)
