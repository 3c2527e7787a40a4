/*
 * Registers three users on one test server but restores only two of them as sessions. It then
 * checks how links are matched to a session: a room by membership, and a user by a direct chat.
 * Last, it checks where the second session's signed-in shell navigates when view intents arrive
 * for user links. Each intent is handled only after the main looper is idled, so every assertion
 * on the back stack follows an idle call.
 */
package io.element.android.appnav.intent

import android.content.Intent
import android.net.Uri
import android.os.Looper
import coil3.disk.RealDiskCache
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.navmodel.backstack.activeElement
import io.element.android.appnav.IncomingIntent
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.x.ElementXApplication
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.test.runTest
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.getDmRoom
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The graph's permalink session resolver, over the app's session cache, with two signed-in sessions. */
@RunWith(RobolectricTestRunner::class)
class PermalinkSessionResolverTest {
    @Test
    fun `links resolve to the session in the room or chatting with the user, whose shell opens that chat, or the screen to join it`() = runTest {
        // The Robolectric application's own app graph, from whose providers the authentication
        // service, session cache, resolver and shell are all built.
        val appGraph = (RuntimeEnvironment.getApplication() as ElementXApplication).appGraph as AppGraph.Impl
        val auth = appGraph.rustMatrixAuthenticationServiceProvider()
        auth.changeServer("https://chat.example", false).getOrThrow()
        // Each name is registered, then logged in; the value that login returns serves below both
        // as the session key and as the user id.
        val (frank, grace, heidi) = listOf("frank", "grace", "heidi").map {
            auth.register(it, "password1", it).getOrThrow()
            auth.login(it, "password1", null, "https://chat.example").getOrThrow()
        }
        // heidi is signed up but left out of the sessions, so she can only be found as the other
        // side of a chat.
        val sessions = listOf(frank, grace)
        val resolver = DefaultPermalinkSessionResolver.MetroFactory(appGraph.matrixSessionCacheProvider, 0).invoke() as RealDiskCache.RealEditor

        // checkNotNull below fails the test if this restore did not put grace's client into the
        // session cache.
        resolver.restoreClients(sessions)
        val graceClient = checkNotNull(appGraph.matrixSessionCacheProvider().getOrNull(grace))
        // A public room that only grace is in, so resolving it must pick grace even though frank
        // comes first in the list.
        val roomId = graceClient.client.createRoom("Plans", null, false, emptyList(), JoinRule.Public)
        // A direct chat from grace inviting heidi; this is the chat that resolveForUser finds
        // below.
        graceClient.client.createRoom(null, null, true, listOf(heidi), JoinRule.Invite)

        assertEquals(UserId(grace), resolver.resolveForRoom(RoomIdOrAlias.Id(RoomId(roomId)), sessions))
        // An alias that no session knows resolves to null rather than to the first session.
        assertEquals(null, resolver.resolveForRoom(RoomIdOrAlias.Alias("#nowhere:chat.example"), sessions))
        // grace has a direct chat with heidi; frank, first in the list, has none.
        assertEquals(UserId(grace), resolver.resolveForUser(UserId(heidi), sessions))

        // grace's shell opens the link to heidi on their direct chat, and one to frank on nothing.
        val incoming = IncomingIntent()
        // The shell is built from grace's session graph, with the IncomingIntent it watches passed
        // in as a node input.
        val shell = LoggedInAppScopeFlowNode.SessionBindings(AppGraph.Impl.SessionGraphImpl(appGraph, graceClient))
            .createNode<LoggedInFlowNode>(BuildContext.root(null), listOf(LoggedInAppScopeFlowNode.Inputs(graceClient), incoming))
        shell.onBuilt()
        incoming.intent.value = Intent(Intent.ACTION_VIEW, Uri.parse("https://matrix.to/#/$frank"))
        shadowOf(Looper.getMainLooper()).idle()
        // grace has no chat with frank yet, so the link leaves the shell on Home.
        assertEquals(LoggedInFlowNode.NavTarget.Home, shell.backstack.activeElement)
        incoming.intent.value = Intent(Intent.ACTION_VIEW, Uri.parse("https://matrix.to/#/$heidi"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoggedInFlowNode.NavTarget.Room(graceClient.client.getDmRoom(heidi)!!), shell.backstack.activeElement)
        // A direct chat that grace is only invited to opens on the screen to join it.
        checkNotNull(appGraph.matrixSessionCacheProvider().getOrNull(frank)).client.createRoom(null, null, true, listOf(grace), JoinRule.Invite)
        incoming.intent.value = Intent(Intent.ACTION_VIEW, Uri.parse("https://matrix.to/#/$frank"))
        shadowOf(Looper.getMainLooper()).idle()
        // getDmRoom on grace's client also finds the chat she is only invited to, so the expected
        // room id is taken from it.
        assertEquals(LoggedInFlowNode.NavTarget.JoinRoom(graceClient.client.getDmRoom(frank)!!), shell.backstack.activeElement)
    }
}
