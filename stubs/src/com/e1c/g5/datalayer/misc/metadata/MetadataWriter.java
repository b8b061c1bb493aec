// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc.metadata;

import com.e1c.g5.datalayer.misc.LongName;
import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.utils.common.Term;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes metadata as a flat list of plain values; nested lists stand for nested sections.
 */
public class MetadataWriter {
    private final List<Object> container = new ArrayList<>();

    public List<Object> getContainer() {
        return container;
    }

    public void putAnyAsIs(Object value) {
        container.add(value);
    }

    public void putIterableAsIs(Iterable<?> value) {
        container.add(value);
    }

    public void put(String value) {
        container.add(value);
    }

    public void put(int value) {
        container.add(value);
    }

    public void put(boolean value) {
        container.add(value);
    }

    public void put(ShortName value) {
        container.add(value.getFullName());
    }

    public void put(LongName value) {
        container.add(value.getFullName());
    }

    public void put(VisibilityScope value) {
        container.add(value.name());
    }

    public void put(Term value) {
        container.add(List.of(value.en(), value.ru()));
    }
}
