/*
 * Renders two instances of the same ConfigureRoomViewKt$$ExternalSyntheticLambda12 composable in
 * one column and checks that each reports through its own callback. With the last argument 0 and
 * an empty text it shows an editable topic field. With 1 it shows the given text as a tappable
 * item. Typing into the field and tapping the text must record, in that order, the typed topic and
 * the tapped text.
 */
package io.element.android.features.createroom.impl.configureroom

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigureRoomLambdaTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun topicFieldReportsEditsAndCopyableTextReportsTaps() {
        val got = mutableListOf<String>()
        // The two instances differ only in their text, their callback and their last argument, so
        // the expected results show what that argument chooses.
        val topic = `ConfigureRoomViewKt$$ExternalSyntheticLambda12`("", { t: String -> got += "topic:$t" }, Modifier, 0, 0)
        val copyable = `ConfigureRoomViewKt$$ExternalSyntheticLambda12`("#room:chat.example", { t: String -> got += "copy:$t" }, Modifier, 0, 1)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Column {
                topic.invoke(currentComposer, 1)
                copyable.invoke(currentComposer, 1)
            }
        }
        // Only the topic instance exposes a set-text action, so this matcher finds exactly one
        // node.
        rule.onNode(hasSetTextAction()).performTextInput("Plans")
        rule.onNodeWithText("#room:chat.example").performClick()
        // Each callback prefixes its own tag, so the list shows which instance fired and that it
        // passed its own text.
        assertEquals(listOf("topic:Plans", "copy:#room:chat.example"), got)
    }
}
