package io.element.android.x

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dz.nextbit.amin.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the launcher activity from the manifest, under Robolectric. Also the README's start command:
 * `-Dstart.steps="tap:TEXT|type:LABEL=VALUE|back|wait:MS"` takes those steps in order; after them the text on
 * the screen is printed and a screenshot saved (its path is printed).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        System.getProperty("start.steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val arg = step.substringAfter(':')
            when (step.substringBefore(':')) {
                "tap" -> rule.onNodeWithText(arg, useUnmergedTree = true).performClick()
                "type" -> rule.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('='))).onFirst()
                    .performTextInput(arg.substringAfter('='))
                "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                "wait" -> rule.mainClock.advanceTimeBy(arg.toLong())
            }
            rule.waitForIdle()
        }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("== screen ==\n" + texts.joinToString("\n"))
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $file ==")
        if (System.getProperty("start.steps").isNullOrBlank()) assertTrue(rule.activity.getString(R.string.app_name) in texts)
    }
}
