package androidx.webkit.internal

import android.content.Context

/** The project's class under this name, built from the app's context. */
class AssetHelper(@JvmField val context: Context)
