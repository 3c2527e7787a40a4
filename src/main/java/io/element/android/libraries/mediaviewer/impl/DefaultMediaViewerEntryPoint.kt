/*
 * Declares a class with no constructor parameters, members or behaviour.
 */
package io.element.android.libraries.mediaviewer.impl

class DefaultMediaViewerEntryPoint
