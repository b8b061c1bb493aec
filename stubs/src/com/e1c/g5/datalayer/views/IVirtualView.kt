// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views

import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.utils.common.Term

/**
 * A view computed from parameters.
 */
interface IVirtualView : INamedView {
    sealed class Parameter {
        class Value(val name: Term, val type: G5TypeSet, val required: Boolean, val defaultValue: () -> Any?) : Parameter()
    }
}
