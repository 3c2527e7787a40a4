package io.element.android.x

import android.app.Application
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.x.di.AppGraph

/** The application: it creates the app graph, which activities, receivers and services reach through it. */
class ElementXApplication : Application() {
    lateinit var appGraph: AppGraph
    lateinit var sdkMetadata: RustSdkMetadata

    override fun onCreate() {
        super.onCreate()
        appGraph = AppGraph.Impl(this)
        appGraph.inject(this)
    }
}
