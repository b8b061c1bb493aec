// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types;

/**
 * Narrows a type of a domain: string, number or bytes lengths.
 */
public interface ITypeQualifier {
}
