// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.collections;

import java.util.ArrayList;
import java.util.List;

public interface MdList<T> extends MdCollection<T>, List<T> {
    static <T> MdList<T> empty() {
        return MdCollections.unmodifiableList(MdCollections.wrapList(new ArrayList<>()));
    }
}
