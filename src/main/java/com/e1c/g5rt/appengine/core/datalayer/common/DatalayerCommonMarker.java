/*
 * Empty interface that exists only to carry this component's name annotation.
 */
package com.e1c.g5rt.appengine.core.datalayer.common;

import com.e1c.g5rt.appengine.core.mdd.model.markup.ComponentName;

@ComponentName(name = "CoreDatalayerCommon")
interface DatalayerCommonMarker {}
