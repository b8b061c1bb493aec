/*
 * Reads one type domain from the reader's next nested iterable; ViewFieldLoader uses it as the
 * array item domain.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataReader

internal class DomainHolder(reader: MetadataReader) {
    val domain = TypeDomainLoader.loadFromIterable(reader.iterableAsIs)
}
