// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.utils

enum class VisibilityScope {
    GLOBAL
}
