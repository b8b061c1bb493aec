/*
 * Required field name built with ShortName.fromParts from a namespace and a plain name; the
 * Namespace overload passes its string form.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.types.utils.Namespace

class NameParameter : FieldConstructorParameter<ShortName> {
    constructor(namespace: Namespace, name: String) : this(namespace.asString(), name)
    constructor(namespace: String, name: String) : super(ShortName.fromParts(namespace, name))
}
