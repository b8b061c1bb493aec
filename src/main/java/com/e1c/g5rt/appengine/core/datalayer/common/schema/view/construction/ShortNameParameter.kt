/*
 * Second field name, used by ViewFactory as the ru name. When it is absent,
 * FieldConstructorParameters copies the NameParameter value into it. It is built from a ShortName
 * or from a namespace and a name.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.types.utils.Namespace

class ShortNameParameter : FieldConstructorParameter<ShortName> {
    constructor(value: ShortName) : super(value)
    constructor(namespace: Namespace, name: String) : this(namespace.asString(), name)
    constructor(namespace: String, name: String) : this(ShortName.fromParts(namespace, name))
}
