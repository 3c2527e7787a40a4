package io.element.android.features.login.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.architecture.bindingsOf
import io.element.android.libraries.architecture.createNode

/** Entry point of the login flow: builds the [LoginFlowNode] with the graph that built [parentNode]. */
class DefaultLoginEntryPoint {
    fun createNode(parentNode: Node, buildContext: BuildContext, callback: LoginFlowNode.Callback? = null): Node =
        bindingsOf(parentNode.plugins).createNode<LoginFlowNode>(buildContext, listOfNotNull<Plugin>(callback))

    /** Builds, by [classId], the entry point (0) or the login link resolver (1). */
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> DefaultLoginEntryPoint()
            1 -> LoginIntentResolver()
            else -> error("DefaultLoginEntryPoint.MetroFactory: no binding for classId $classId")
        }
    }
}

/** Resolver of the login links that open the app. */
class LoginIntentResolver
