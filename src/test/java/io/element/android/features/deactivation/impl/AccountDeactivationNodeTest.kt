/*
 * Shows the account deactivation screen backed by a fake MatrixClient that records every
 * deactivation attempt and succeeds only for one password. The first test checks that the
 * erase-data choice and the typed password reach deactivateAccount together. The second checks
 * that a refused password shows a failure message and that Retry sends the same request again.
 */
package io.element.android.features.deactivation.impl

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.bumble.appyx.core.modality.BuildContext
import io.element.android.features.logout.impl.direct.DirectLogoutPresenter
import io.element.android.libraries.matrix.api.MatrixClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountDeactivationNodeTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Takes the password "secret" only, and records every try. */
    private val tries = mutableListOf<Pair<String, Boolean>>()
    /**
     * deactivateAccount appends each attempt before it answers, so attempts are recorded whether
     * they succeed or fail.
     */
    private val client = object : MatrixClient {
        override suspend fun deactivateAccount(password: String, eraseData: Boolean): Result<Unit> {
            tries += password to eraseData
            return if (password == "secret") Result.success(Unit) else Result.failure(IllegalArgumentException("wrong password"))
        }

        // logout throws if the screen ever calls it.
        override suspend fun logout(): Result<Unit> = error("not on this screen")
    }

    private fun showNode() {
        // The node gets a root build context, an empty plugin list and a DirectLogoutPresenter
        // over the fake client.
        val node = AccountDeactivationNode(BuildContext.root(null), emptyList<Any>(), DirectLogoutPresenter(client))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { node.View(Modifier) }
    }

    @Test
    fun eraseDataAndPasswordReachTheDeactivation() {
        showNode()
        // Tapping the option makes eraseData true for the attempt that follows.
        rule.onNodeWithText("Also erase all my messages").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("secret")
        rule.onNodeWithText("Deactivate").performClick()
        rule.waitForIdle()
        assertEquals(listOf("secret" to true), tries)
    }

    @Test
    fun aRefusedPasswordShowsTheFailureAndRetries() {
        showNode()
        rule.onNode(hasSetTextAction()).performTextInput("wrong")
        rule.onNodeWithText("Deactivate").performClick()
        rule.onNodeWithText("The account could not be deactivated. Check your password and try again.").assertExists()
        rule.onNodeWithText("Retry").performClick()
        rule.waitForIdle()
        // Retry resends the failed attempt unchanged, so the same password and the same false flag
        // appear twice.
        assertEquals(listOf("wrong" to false, "wrong" to false), tries)
    }
}
