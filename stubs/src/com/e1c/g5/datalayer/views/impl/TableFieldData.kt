// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.views.DefaultFieldValue

class TableFieldData(name: ShortName, localizedName: ShortName, typeDomain: TypeDomain, val defaultValue: DefaultFieldValue?) :
    FieldData(name, localizedName, typeDomain)
