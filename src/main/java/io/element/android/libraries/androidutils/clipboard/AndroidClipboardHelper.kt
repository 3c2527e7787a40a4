package io.element.android.libraries.androidutils.clipboard

import android.content.Context

/** The app's access to the system clipboard. */
class AndroidClipboardHelper(private val context: Context)
