// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors.spi

interface IStructuralValueFactoryProvider<T> {
    fun findFactory(type: T): IStructuralValueFactory?
}
