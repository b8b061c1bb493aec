/*
 * Declares the format versions INIT and VER1 as ordered enum constants.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

enum class StructuralTypeMirrorBlueprintMdVersion {
    INIT,
    VER1
}
