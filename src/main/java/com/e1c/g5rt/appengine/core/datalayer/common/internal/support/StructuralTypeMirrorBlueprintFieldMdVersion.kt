/*
 * Format versions of struct-field metadata; StructFieldLoader branches on their declaration order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

enum class StructuralTypeMirrorBlueprintFieldMdVersion {
    INIT,
    VER1,
    VER2,
    VER3
}
