/*
 * Provides two bodies for HomeFlowNode, picked by classId. Case 0 waits on a roles-change proxy in
 * a lifecycle coroutine, and any other classId runs the node's presenter inside composition and
 * returns its result.
 */
package io.element.android.features.home.impl

import androidx.compose.runtime.Composer as GapComposer
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import io.element.android.features.rolesandpermissions.api.ChangeRoomMemberRolesEntryPoint
import kotlinx.coroutines.launch

class HomeFlowNodeLambda8(val node: HomeFlowNode, val classId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val registry = p1 as LifecycleRegistry
                val proxy = p2 as ChangeRoomMemberRolesEntryPoint.NodeProxy
                // launch returns at once. waitForCompletion runs in the registry's lifecycle
                // scope, which is cancelled when that lifecycle is destroyed.
                registry.coroutineScope.launch(
                    block = { proxy.waitForCompletion() }
                )
                return Unit
            }

            else -> {
                val composer = p1 as GapComposer
                p2 as Int
                composer.startReplaceGroup(125994551)

                val result = LoweredCalls.present(node.presenter, composer, 8)

                composer.endReplaceGroup()
                return result
            }
        }
    }
}
