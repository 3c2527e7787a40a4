package io.element.android.features.preferences.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import dz.nextbit.amin.merged.`ByteString$Companion`
import dz.nextbit.amin.merged.Lock
import dz.nextbit.amin.merged.`Path$Companion`
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import kotlinx.io.files.NioMover

/**
 * The settings flow: the root of the settings and the screens it opens; the lock screen and the
 * other features' entry points are the features it opens.
 */
class PreferencesFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    val lockScreenEntryPoint: DefaultLockScreenEntryPoint,
    val featureEntryPoint1: `ByteString$Companion`,
    val featureEntryPoint2: `Path$Companion`,
    val featureEntryPoint3: `ByteString$Companion`,
    val featureEntryPoint4: NioMover,
    val featureEntryPoint5: DependenciesFlowNode.MetroFactory,
    val featureEntryPoint6: Lock,
) : Node(buildContext, plugins = plugins) {
    /**
     * Holds the providers of the node's dependencies. The shared node factories read only
     * [lockScreenEntryPoint], casting what it gives to the type their node takes.
     */
    class MetroFactory(@JvmField val lockScreenEntryPoint: Provider<*>) {
        constructor(
            lockScreenEntryPoint: Provider<*>,
            featureEntryPoint1: Provider<*>,
            featureEntryPoint2: Provider<*>,
            featureEntryPoint3: Provider<*>,
            featureEntryPoint4: Provider<*>,
            featureEntryPoint5: Provider<*>,
            featureEntryPoint6: Provider<*>,
        ) : this(lockScreenEntryPoint)
    }
}
