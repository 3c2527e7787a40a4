package io.element.android.x

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Looper
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dz.nextbit.amin.R
import example.LoopbackServer
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.MessageDigest

/**
 * The start: the launcher activity from the manifest, under Robolectric. Also the README's start command:
 * `-Dstart.steps="tap:TEXT|type:LABEL=VALUE|back|wait:MS"` takes those steps in order (a tap also presses a dialog's
 * button of that text); after them the text on the screen and of open dialogs is printed and a screenshot saved (its
 * path is printed). `-Dstart.release=BUILD:FILE[:SHA256]` has the update server stand-in offer FILE as build BUILD.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        /** The app API's stand-in, which is also the update server stand-in, serving the release that `start.release` names. */
        @JvmStatic @BeforeClass fun release() {
            val server = LoopbackServer()
            System.setProperty("amin.api.base", server.baseUrl())
            val (build, path) = System.getProperty("start.release")?.takeIf { it.isNotBlank() }?.split(':') ?: return
            val apk = File(path).readBytes()
            val sha = System.getProperty("start.release").split(':').getOrNull(2)
                ?: MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
            server.put("download/amin-$build.apk", apk)
            server.put("download/version.json", JSONObject().put("version", "1.$build").put("build", build.toLong())
                .put("url", server.baseUrl() + "download/amin-$build.apk").put("sha256", sha).toString().toByteArray())
            System.setProperty("amin.updates.base", server.baseUrl())
        }
    }

    private fun dialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    @Test
    fun start() {
        System.getProperty("start.steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val arg = step.substringAfter(':')
            when (step.substringBefore(':')) {
                "tap" -> dialogs().flatMap { d -> (-3..-1).mapNotNull { d.getButton(it) } }.lastOrNull { it.text == arg }?.performClick()
                    ?: rule.onAllNodes(hasText(arg) and hasClickAction()).onFirst().performClick()
                "type" -> rule.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('='))).onFirst()
                    .performTextInput(arg.substringAfter('='))
                "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                "wait" -> { Thread.sleep(arg.toLong()); rule.mainClock.advanceTimeBy(arg.toLong()) }
            }
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
        }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.children.forEach(::walk)
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        dialogs().forEach { d ->
            texts += "[dialog] " + listOfNotNull(shadowOf(d).title, shadowOf(d).message).filter { it.isNotBlank() }.joinToString(" / ") +
                (-1 downTo -3).mapNotNull { d.getButton(it)?.text?.takeIf { t -> t.isNotEmpty() && d.getButton(it).isShown } }.joinToString("") { " [$it]" }
        }
        println("== screen ==\n" + texts.joinToString("\n"))
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $file ==")
        // With no session stored, the root that the app graph builds shows the sign-in screen once the migrations ran.
        if (System.getProperty("start.steps").isNullOrBlank()) assertTrue(listOf(rule.activity.getString(R.string.app_name), "Sign in").all { it in texts })
    }
}
