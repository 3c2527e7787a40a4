package io.element.android.features.messages.impl

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.navigation.model.combined.plus
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel
import com.bumble.appyx.navmodel.backstack.BackStack
import io.element.android.features.roomdetails.impl.MessagesFlowCallback
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultMessagesEntryPointTest {
    /**
     * A room opened from the signed-in flow gets that flow's callback but not the flow's own nav model: a closed room
     * destroys its plugins, and the flow's back stack then stopped showing what it pushed (a share after a room).
     */
    @Test
    fun aRoomGetsTheRoomFlowsCallbackButNotTheParentsNavModel() {
        val sdk = runBlocking {
            ClientBuilder().serverNameOrHomeserverUrl("chat.example").build().also {
                it.register("roomopener", "password1", "Opener")
                it.login("roomopener", "password1", null, null)
            }
        }
        val client = RustMatrixClient(sdk, DatabaseSessionStore(), CoroutineScope(Dispatchers.Unconfined))
        val parentNavModel = BackStack("Home", null) + PermanentNavModel("Permanent", savedStateMap = null)
        val callback = MessagesFlowCallback(1, Unit)
        val node = DefaultMessagesEntryPoint().createNode(listOf(parentNavModel, callback), BuildContext.root(null), "!room:chat.example", client)
        assertFalse(parentNavModel in node.plugins)
        assertSame(callback, (node as MessagesFlowNode).callback)
    }
}
