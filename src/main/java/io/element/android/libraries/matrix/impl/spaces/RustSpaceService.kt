package io.element.android.libraries.matrix.impl.spaces

/** The session's spaces: the ones joined, and the rooms of each. */
class RustSpaceService
