// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.collections;

import java.util.Collection;

public interface MdCollection<T> extends Collection<T> {
}
