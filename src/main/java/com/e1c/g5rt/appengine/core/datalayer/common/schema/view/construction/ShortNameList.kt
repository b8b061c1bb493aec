/*
 * Wraps the sort field names passed to createCatalogView.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5.datalayer.misc.ShortName

class ShortNameList(val fields: List<ShortName>)
