// Stand-in for the platform module com.e1c.g5rt.utils.common.
package com.e1c.g5rt.utils.common

/**
 * An enum constant that is serialized under its own name.
 */
interface ISerializableEnum {
    val serializationName: String
}
