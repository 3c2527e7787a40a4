package io.element.android.libraries.matrix.impl.permalink

/** Turns the other forms of Matrix links into `https://matrix.to/#/...` links, the form that the parser reads. */
class MatrixToConverter
