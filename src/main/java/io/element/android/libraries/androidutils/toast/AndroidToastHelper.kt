package io.element.android.libraries.androidutils.toast

import android.content.Context

/** The app's way to show short toast messages. */
class AndroidToastHelper(private val context: Context)
