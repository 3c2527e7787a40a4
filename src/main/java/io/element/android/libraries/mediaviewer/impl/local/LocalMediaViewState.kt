package io.element.android.libraries.mediaviewer.impl.local

/** The view state of a local media shown in the viewer. */
class LocalMediaViewState
