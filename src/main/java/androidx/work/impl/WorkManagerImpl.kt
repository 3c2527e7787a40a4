package androidx.work.impl

import android.content.Context

/** The app's work manager under this name (the graph's `providesWorkManager` binding), for the app's context. */
class WorkManagerImpl(@JvmField val context: Context)
