/*
 * Lists the qualifier kinds BYTES, NUMBER and STRING as enum constants.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

internal enum class TypeQualifierMarker {
    BYTES,
    NUMBER,
    STRING
}
