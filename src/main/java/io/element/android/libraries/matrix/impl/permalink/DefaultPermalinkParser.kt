package io.element.android.libraries.matrix.impl.permalink

/** Reads Matrix permalinks (users, rooms, events), after [matrixToConverter] brought them to one form. */
class DefaultPermalinkParser(private val matrixToConverter: MatrixToConverter)
