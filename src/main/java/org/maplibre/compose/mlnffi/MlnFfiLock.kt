package org.maplibre.compose.mlnffi

/** The project's merged holder under this name (R8-merged): the factory or service that its reader casts, or nothing. */
class MlnFfiLock(@JvmField val delegate: Any?) {
    constructor() : this(null)
}
