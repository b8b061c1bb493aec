// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types;

import java.util.Objects;

public final class NumberTypeQualifier implements ITypeQualifier {
    private final int integerPartLength;
    private final int fractionalPartLength;

    public NumberTypeQualifier(int integerPartLength, int fractionalPartLength) {
        this.integerPartLength = integerPartLength;
        this.fractionalPartLength = fractionalPartLength;
    }

    public int getIntegerPartLength() {
        return integerPartLength;
    }

    public int getFractionalPartLength() {
        return fractionalPartLength;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NumberTypeQualifier
            && integerPartLength == ((NumberTypeQualifier) other).integerPartLength
            && fractionalPartLength == ((NumberTypeQualifier) other).fractionalPartLength;
    }

    @Override
    public int hashCode() {
        return Objects.hash(integerPartLength, fractionalPartLength);
    }

    @Override
    public String toString() {
        return "Number(" + integerPartLength + ", " + fractionalPartLength + ")";
    }
}
