package io.element.android.x

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.os.Looper
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import dz.nextbit.amin.R
import example.LoopbackServer
import io.element.android.stubs.AndroidKeyStoreStandIn
import org.json.JSONObject
import kotlinx.coroutines.runBlocking
import org.matrix.rustcomponents.sdk.Client
import org.matrix.rustcomponents.sdk.ClientBuilder
import org.matrix.rustcomponents.sdk.Homeserver
import org.matrix.rustcomponents.sdk.JoinRule
import org.matrix.rustcomponents.sdk.addSpaceChild
import org.matrix.rustcomponents.sdk.createRoom
import org.matrix.rustcomponents.sdk.getDmRoom
import org.matrix.rustcomponents.sdk.messages
import org.matrix.rustcomponents.sdk.sendMessage
import org.matrix.rustcomponents.sdk.sendReadReceipt
import org.matrix.rustcomponents.sdk.sendStateEvent
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.AudioDeviceInfoBuilder
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import javax.imageio.ImageIO

/**
 * The start: the launcher activity from the manifest, under Robolectric. Also the README's start command:
 * `-Dstart.steps="tap:TEXT|type:LABEL=VALUE|back|wait:MS|pattern:1,2,3|restart"` takes those steps in order (a tap
 * presses the first clickable node with that text or description, or a dialog's button of that text; a pattern is drawn over the dots 1 to 9 of the pattern grid; restart
 * starts the launcher activity again, the stores kept; `peer:NAME>USER=TEXT` has another account NAME, made when
 * missing, write TEXT (none when empty) to USER in their direct chat, made when missing; `read:NAME>USER` has NAME read
 * that chat; `peer-room:NAME=#ALIAS:RULE` has NAME make a room of that alias, named after it, with the join rule
 * public, knock or invite; `peer-space:NAME=#ALIAS>ROOM,ROOM` has NAME make a public space of that alias, named after
 * it, with a public room of each name as its child; `post:NAME>PATH=JSON` has NAME post JSON to the app API stand-in's PATH, SERVER in it
 * standing for the homeserver's name and DM:USER for NAME's direct chat with USER; `answer:NAME>USER` and
 * `hangup:NAME>USER` have NAME join or leave the call in that chat; `camera:TEXT` has the camera stand-in see a QR code
 * of TEXT; `link:URL` gives the app that link to view; `share:TEXT` shares that text with the app);
 * after them the text on the screen, of open dialogs and of the last toast is printed and a screenshot saved (its
 * path is printed). `-Dstart.release=BUILD:FILE[:SHA256]` has the update server stand-in offer FILE as build BUILD.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        /**
         * The device's keystore stand-in, and the app API's stand-in, which is also the update server stand-in, serving
         * the release that `start.release` names.
         */
        @JvmStatic @BeforeClass fun release() {
            AndroidKeyStoreStandIn.install()
            val server = LoopbackServer()
            System.setProperty("amin.api.base", server.baseUrl())
            server.put("call/index.html", File("stubs/example/call/index.html").readBytes())
            System.setProperty("amin.call.base", server.baseUrl())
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

    /** Another account on the stand-in homeserver, made when missing, signed in. */
    private suspend fun peer(name: String): Client = ClientBuilder().serverNameOrHomeserverUrl("chat.example").build().also {
        if (!Homeserver.isTaken(name)) it.register(name, "password1", name.replaceFirstChar { c -> c.uppercase() })
        it.login(name, "password1", null, null)
    }

    private fun dialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    /** An activity of the app that the app started, run here as Android would: steps and the print go to it. */
    private var followed: android.app.Activity? = null

    /** The permission request that the `grant` step answered last, and the activity that the app started last. */
    private var answered: Any? = null
    private var started: Intent? = null

    private fun webView(activity: android.app.Activity): WebView? {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    @Test
    fun start() {
        // The permission dialogs have nobody to answer them here: the call's microphone and camera are granted.
        shadowOf(rule.activity.application).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
        shadowOf(rule.activity.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        // The device's audio outputs, for the native call screen: the earpiece and the speaker.
        shadowOf(rule.activity.getSystemService(AudioManager::class.java)).setAvailableCommunicationDevices(
            listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).map { t -> AudioDeviceInfoBuilder.newBuilder().setType(t).build() })
        System.getProperty("start.steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val arg = step.substringAfter(':')
            when (step.substringBefore(':')) {
                "tap" -> dialogs().flatMap { d -> (-3..-1).mapNotNull { d.getButton(it) } }.lastOrNull { it.text == arg }?.performClick()
                    ?: rule.onAllNodes((hasText(arg) or hasContentDescription(arg)) and hasClickAction()).onFirst()
                        .performSemanticsAction(SemanticsActions.OnClick)
                "type" -> rule.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('='))).onFirst()
                    .performTextInput(arg.substringAfter('='))
                "back" -> rule.runOnUiThread { ((followed?.takeUnless { it.isFinishing } ?: rule.activity) as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
                // The page of the followed activity's WebView calls an interface the app registered: page:NAME.METHOD[=ARG].
                "page" -> {
                    val target = shadowOf(webView(followed!!)).getJavascriptInterface(arg.substringBefore('.'))
                    val method = target.javaClass.methods.first { it.name == arg.substringAfter('.').substringBefore('=') }
                    val result = if (method.parameterCount == 0) method.invoke(target)
                    else method.invoke(target, arg.substringAfter('=').let { a -> if (method.parameterTypes[0] == Int::class.java) a.toInt() else a })
                    result?.let { println("[page] $arg -> $it") }
                }
                "wait" -> { Thread.sleep(arg.toLong()); rule.mainClock.advanceTimeBy(arg.toLong()) }
                "pattern" -> rule.onAllNodes(hasContentDescription("Pattern grid")).onFirst().performTouchInput {
                    val dots = arg.split(',').map { it.trim().toInt() }
                    fun c(d: Int) = Offset(((d - 1) % 3 + 0.5f) * width / 3f, ((d - 1) / 3 + 0.5f) * height / 3f)
                    down(c(dots.first()))
                    dots.zipWithNext().forEach { (a, b) -> (1..10).forEach { moveTo(c(a) + (c(b) - c(a)) * (it / 10f)) } }
                    up()
                }
                "restart" -> rule.activityRule.scenario.recreate()
                "link" -> rule.runOnUiThread { rule.activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg))) }
                "share" -> rule.runOnUiThread {
                    rule.activity.onNewIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg))
                }
                "peer-room" -> runBlocking {
                    val (name, room) = arg.split('=')
                    val peer = peer(name)
                    val alias = room.substringBefore(':').removePrefix("#")
                    val rule = mapOf("public" to JoinRule.Public, "knock" to JoinRule.Knock, "invite" to JoinRule.Invite).getValue(room.substringAfter(':'))
                    peer.createRoom(alias.replaceFirstChar { it.uppercase() }, null, false, emptyList(), rule, alias)
                }
                "peer-space" -> runBlocking {
                    val (name, space) = arg.split('=')
                    val peer = peer(name)
                    val alias = space.substringBefore('>').removePrefix("#")
                    val spaceId = peer.createRoom(alias.replaceFirstChar { it.uppercase() }, null, false, emptyList(), JoinRule.Public, alias, isSpace = true)
                    space.substringAfter('>', "").split(',').filter { it.isNotBlank() }.forEach { room ->
                        peer.addSpaceChild(spaceId, peer.createRoom(room.replaceFirstChar { it.uppercase() }, null, false, emptyList(), JoinRule.Public))
                    }
                }
                "post" -> runBlocking {
                    val (name, path) = arg.substringBefore('=').split('>')
                    val http = URL(System.getProperty("amin.api.base") + path).openConnection() as HttpURLConnection
                    http.requestMethod = "POST"
                    http.doOutput = true
                    val poster = peer(name)
                    http.setRequestProperty("Authorization", "Bearer " + poster.accessToken())
                    val json = Regex("DM:(\\w+)").replace(arg.substringAfter('=')) { poster.getDmRoom("@${it.groupValues[1]}:chat.example").orEmpty() }
                    http.outputStream.use { it.write(json.replace("SERVER", "chat.example").toByteArray()) }
                    check(http.responseCode == 200) { "POST $path: ${http.responseCode}" }
                }
                // The call's prompts: `ask` takes the microphone and camera grants back, so the call asks; `grant` grants what it asked last.
                "ask" -> shadowOf(rule.activity.application).denyPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                "grant" -> shadowOf(rule.activity).lastRequestedPermission?.takeIf { it !== answered }?.let { asked ->
                    answered = asked
                    println("[permission] asked: " + asked.requestedPermissions.joinToString())
                    shadowOf(rule.activity.application).grantPermissions(*asked.requestedPermissions)
                    rule.runOnUiThread {
                        // As Android's answer does, this closes the request, so that the activity may ask again.
                        org.robolectric.util.ReflectionHelpers.setField(rule.activity, "mHasCurrentPermissionsRequest", false)
                        rule.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
                    }
                }
                // `capture` allows the screen capture that the app asked the system for last.
                "capture" -> rule.runOnUiThread { shadowOf(rule.activity).receiveResult(started!!, android.app.Activity.RESULT_OK, Intent()) }
                "answer", "hangup" -> runBlocking {
                    val (name, user) = arg.split('>')
                    val peer = peer(name)
                    val room = checkNotNull(peer.getDmRoom("@$user:chat.example")) { "No direct chat of $name with $user" }
                    peer.sendStateEvent(room, "org.matrix.msc3401.call.member", "_@$name:chat.example", "{\"joined\":${step.startsWith("answer")}}")
                }
                "camera" -> {
                    val matrix = QRCodeWriter().encode(arg, BarcodeFormat.QR_CODE, 200, 200)
                    val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
                    for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
                    val file = File.createTempFile("amin-qr", ".png").also { ImageIO.write(image, "png", it); it.deleteOnExit() }
                    System.setProperty("amin.camera.image", file.path)
                }
                "peer", "read" -> runBlocking {
                    val (name, user) = arg.substringBefore('=').split('>')
                    val peer = peer(name)
                    val target = "@$user:chat.example"
                    val room = peer.getDmRoom(target) ?: peer.createRoom(null, null, true, listOf(target), JoinRule.Invite)
                    if (step.startsWith("read")) peer.messages(room).lastOrNull()?.let { peer.sendReadReceipt(room, it.eventId) }
                    else arg.substringAfter('=', "").takeIf { it.isNotEmpty() }?.let { peer.sendMessage(room, it) }
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
            shadowOf(rule.activity.application).nextStartedActivity?.also { started = it }?.takeIf { it.component?.packageName == rule.activity.packageName }?.let {
                followed = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<android.app.Activity>, it).setup().get()
                // The device's audio outputs: the earpiece and the speaker.
                shadowOf(followed!!.getSystemService(AudioManager::class.java)).setAvailableCommunicationDevices(
                    listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).map { t -> AudioDeviceInfoBuilder.newBuilder().setType(t).build() })
            }
        }
        followed?.let { a ->
            println("[activity] ${a.javaClass.simpleName}" + (if (a.isInPictureInPictureMode) " (picture-in-picture)" else "") + (if (a.isFinishing) " (finished)" else "") + "\n[webview] ${webView(a)?.url}")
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
        ShadowToast.getTextOfLatestToast()?.let { texts += "[toast] $it" }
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
