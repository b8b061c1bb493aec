// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views

sealed class DefaultFieldValue {
    /** A default made anew by [producer] for each new row. */
    class Value(val producer: () -> Any?) : DefaultFieldValue()
}
