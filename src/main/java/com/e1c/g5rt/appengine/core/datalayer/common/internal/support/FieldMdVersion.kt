/*
 * Format versions of view-field metadata; loaders compare them by declaration order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

enum class FieldMdVersion {
    INIT,
    VER1,
    VER2,
    VER3,
    VER4,
    VER5
}
