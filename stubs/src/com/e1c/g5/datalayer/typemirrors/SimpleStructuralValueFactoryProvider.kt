// Stand-in for the platform module datalayer.typemirrors.
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider
import com.e1c.g5rt.types.IG5Type

class SimpleStructuralValueFactoryProvider(private val factories: Map<IG5Type, IStructuralValueFactory>) :
    IStructuralValueFactoryProvider<IG5Type> {
    override fun findFactory(type: IG5Type): IStructuralValueFactory? = factories[type]
}
