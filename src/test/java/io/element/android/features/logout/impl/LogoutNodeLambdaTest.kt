/*
 * Checks two UI branches using fixed states and sinks that record events: the sign-in error dialog
 * of LoginPasswordView, and what LogoutNodeLambda objects built with 19 and 20 do over a
 * MessagesState. No one is signed in; every outcome is read from the lists the sinks fill.
 */
package io.element.android.features.logout.impl

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordEvent
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordState
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordView
import io.element.android.features.messages.impl.MessagesEvent
import io.element.android.features.messages.impl.MessagesState
import io.element.android.features.messages.impl.actionlist.model.TimelineItemAction
import io.element.android.features.messages.impl.link.LinkEvent
import io.element.android.features.messages.impl.link.LinkState
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.wysiwyg.link.Link
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogoutNodeLambdaTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aFailedSignInShowsItsErrorThroughTheDialogBranchAndOkClearsIt() {
        val events = mutableListOf<LoginPasswordEvent>()
        // A Failure submit action wrapping the exception; its message is what the dialog shows as
        // its body.
        val state = LoginPasswordState("bob", "wrongpass1", AsyncData.Failure(IllegalStateException("M_FORBIDDEN: Invalid username or password"))) { events += it }
        // The empty compose rule has no activity of its own, so the content goes into a
        // ComponentActivity built by Robolectric.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { LoginPasswordView(state, onBackClick = {}) }
        rule.onNodeWithText("Sign-in failed").assertExists()
        rule.onNodeWithText("M_FORBIDDEN: Invalid username or password").assertExists()
        rule.onNodeWithText("OK").performClick()
        // OK sends exactly one ClearError and no other event.
        assertEquals(listOf(LoginPasswordEvent.ClearError), events)
    }

    @Test
    fun endingAPollWaitsForConfirmationAndCodeBlockLinksBypassTheLinkPresenter() {
        val messageEvents = mutableListOf<MessagesEvent>()
        val linkEvents = mutableListOf<LinkEvent>()
        val opened = mutableListOf<Pair<Any?, Any?>>()
        val state = MessagesState(LinkState { linkEvents += it }) { messageEvents += it }
        val pollToEnd = mutableStateOf<Any?>(null)
        // An event with unique id 1, event id $1, not mine, with a body, a time label, timestamp 0
        // and no send state.
        val event = TimelineItem.Event(UniqueId("1"), "\$1", false, "Lunch?", "12:00", 0L, null)

        // Built with 19, the lambda takes an action and an event.
        val onAction = LogoutNodeLambda(19, pollToEnd, state)
        onAction.invoke(TimelineItemAction.EndPoll, event)
        // EndPoll only stores the event in pollToEnd and sends nothing to the messages sink.
        assertEquals(event to emptyList<MessagesEvent>(), pollToEnd.value to messageEvents)
        onAction.invoke(TimelineItemAction.Reply, event)
        // Another action, here Reply, is passed on as HandleAction with the same event.
        assertEquals(listOf(MessagesEvent.HandleAction(TimelineItemAction.Reply, event)), messageEvents)

        // Built with 20, the lambda takes a link and a flag; the lambda given here records both.
        val onLinkClick = LogoutNodeLambda(20, { url: Any?, inCode: Any? -> opened += url to inCode }, state)
        onLinkClick.invoke(Link("https://a.example"), true)
        onLinkClick.invoke(Link("https://b.example"), false)
        // Only the link flagged true reaches the callback, as its URL string. The one flagged
        // false goes to the LinkState sink as OnLinkClick, so the link presenter sees only links
        // outside code blocks.
        assertEquals(listOf<Pair<Any?, Any?>>("https://a.example" to true), opened)
        assertEquals(listOf(LinkEvent.OnLinkClick(Link("https://b.example"))), linkEvents)
    }
}
