// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types;

import java.util.Objects;

public final class BytesTypeQualifier implements ITypeQualifier {
    private final int length;
    private final boolean fixed;

    public BytesTypeQualifier(int length, boolean fixed) {
        this.length = length;
        this.fixed = fixed;
    }

    public int getLength() {
        return length;
    }

    public boolean getFixed() {
        return fixed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BytesTypeQualifier
            && length == ((BytesTypeQualifier) other).length && fixed == ((BytesTypeQualifier) other).fixed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(length, fixed);
    }

    @Override
    public String toString() {
        return "Bytes(" + length + (fixed ? ", fixed" : "") + ")";
    }
}
