// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc.metadata;

import com.e1c.g5.datalayer.misc.LongName;
import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5rt.types.utils.VisibilityScope;
import com.e1c.g5rt.utils.common.Term;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

/**
 * Reads back, in the same order, the values that a {@link MetadataWriter} wrote.
 */
public class MetadataReader {
    private final Iterator<?> iterator;

    public MetadataReader(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object getAnyAsIs() {
        return iterator.next();
    }

    @SuppressWarnings("unchecked")
    public Iterable<Object> getIterableAsIs() {
        return (Iterable<Object>) iterator.next();
    }

    public String getString() {
        return (String) iterator.next();
    }

    public int getInt() {
        return (Integer) iterator.next();
    }

    public boolean getBoolean() {
        return (Boolean) iterator.next();
    }

    public ShortName getShortName() {
        return ShortName.fromString(getString());
    }

    public LongName getLongName() {
        return LongName.fromString(getString());
    }

    public VisibilityScope getVisibilityScope() {
        return VisibilityScope.valueOf(getString());
    }

    public Term getTerm() {
        List<?> parts = (List<?>) iterator.next();
        return Term.term((String) parts.get(0), (String) parts.get(1));
    }

    public UUID getUuid() {
        return (UUID) iterator.next();
    }

    /**
     * Reads a section that is preceded by its presence flag.
     *
     * @return what {@code reader} reads when the flag is set, else null
     */
    public <T> T getConditional(Function0<? extends T> reader) {
        return getBoolean() ? reader.invoke() : null;
    }
}
