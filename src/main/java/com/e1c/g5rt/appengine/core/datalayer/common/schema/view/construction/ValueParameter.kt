/*
 * Optional default value for table fields; it is null when the caller omits it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue

class ValueParameter(
    value: DefaultValue?,
) : FieldConstructorParameter<DefaultValue?>(value)
