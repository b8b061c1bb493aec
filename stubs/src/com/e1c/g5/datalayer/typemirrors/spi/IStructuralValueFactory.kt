// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors.spi

/**
 * Makes the values of one structural type.
 */
interface IStructuralValueFactory
