// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types;

import java.util.Objects;

public final class StringTypeQualifier implements ITypeQualifier {
    private final int length;
    private final boolean caseSensitive;

    private StringTypeQualifier(int length, boolean caseSensitive) {
        this.length = length;
        this.caseSensitive = caseSensitive;
    }

    public static StringTypeQualifier create(int length) {
        return create(length, false);
    }

    public static StringTypeQualifier create(int length, boolean caseSensitive) {
        return new StringTypeQualifier(length, caseSensitive);
    }

    public int getLength() {
        return length;
    }

    public boolean getCaseSensitive() {
        return caseSensitive;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringTypeQualifier
            && length == ((StringTypeQualifier) other).length
            && caseSensitive == ((StringTypeQualifier) other).caseSensitive;
    }

    @Override
    public int hashCode() {
        return Objects.hash(length, caseSensitive);
    }

    @Override
    public String toString() {
        return "String(" + length + (caseSensitive ? ", case-sensitive" : "") + ")";
    }
}
