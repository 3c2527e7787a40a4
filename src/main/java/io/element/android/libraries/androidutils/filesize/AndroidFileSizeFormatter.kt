package io.element.android.libraries.androidutils.filesize

import android.content.Context

/** Formats byte counts for display, in the device's units; [sdkInt] is the running Android version. */
class AndroidFileSizeFormatter(private val context: Context, private val sdkInt: Int)
