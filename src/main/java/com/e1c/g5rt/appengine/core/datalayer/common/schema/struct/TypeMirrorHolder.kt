package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor

/**
 * Контейнер для хранения дескриптора структуры и последующего создания метаданных
 */
class TypeMirrorHolder {
    /**
     * Set once in the constructor. getBlueprint returns this same instance, not a copy.
     */
    private val blueprint: StructDescriptor

    constructor(blueprint: StructDescriptor) {
        this.blueprint = blueprint
    }

    fun getBlueprint(): StructDescriptor {
        return blueprint
    }
}
