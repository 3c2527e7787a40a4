/*
 * Declares a viewer class with no members and no constructor parameters.
 */
package io.element.android.features.viewfolder.impl

class DefaultTextFileViewer
