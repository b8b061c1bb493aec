// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain

class ExpressionFieldData(name: ShortName, localizedName: ShortName, typeDomain: TypeDomain, val expression: String) :
    FieldData(name, localizedName, typeDomain)
