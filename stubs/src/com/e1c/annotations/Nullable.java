// Stand-in for the platform module com.e1c.annotations.
package com.e1c.annotations;

/**
 * Marks a value that may be null.
 */
public @interface Nullable {
}
