/*
 * Exercises the home tabs' building blocks against a local HTTP server whose clock is the test's
 * own now variable: contacts, presence polling, the call history, QR scanning, the my-code dialog
 * and disappearing rooms. The amin.api.base property points the code under test at the server, and
 * the tests seed data through authenticated JSON POSTs. Compose's clock is advanced by hand, so
 * the 30-second presence poll and other delays run only when a test moves time. waitFor steps that
 * clock, drains the main looper and sleeps briefly so that network calls on other threads can
 * finish. Screen checks read the unmerged semantics texts in tree order.
 */
package io.element.android.features.home.impl.amin

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import example.LoopbackServer
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.model.RoomSummaryDisplayType
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.sessionstorage.api.SessionData
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/** The Amin home tabs (contacts, presence, calls, QR scan, my code, disappearing rooms) against the loopback API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AminHomeTabsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The server reads the time through this variable, so adding to now ages the stored presence
     * and call events without any waiting.
     */
    private var now = System.currentTimeMillis()
    private val server = LoopbackServer { now }
    /**
     * The store holds one session whose token matches post's default token. The polling code is
     * given this store and user id.
     */
    private val store = DatabaseSessionStore().also { runBlocking { it.addSession(SessionData("@me:amin", "tok-me")) } }
    /**
     * The property's value before the test, so tearDown can put it back or clear it.
     */
    private val runBase = System.getProperty("amin.api.base")

    @Before fun setUp() {
        System.setProperty("amin.api.base", server.baseUrl())
        // With auto-advance off, frames and delays run only when the test advances the clock.
        rule.mainClock.autoAdvance = false
    }

    @After fun tearDown() {
        server.close()
        if (runBase == null) System.clearProperty("amin.api.base") else System.setProperty("amin.api.base", runBase)
        System.clearProperty("amin.camera.image")
    }

    /**
     * Sends body as JSON with a bearer token and fails immediately unless the server answers 200,
     * so a bad seed shows up here and not in a later check.
     */
    private fun post(path: String, body: JSONObject, token: String = "tok-me") {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
        assertEquals(200, conn.responseCode)
    }

    private fun avatar(id: String, name: String?) = AvatarData(id, name, size = AvatarSize.UserListItem)

    /**
     * Builds a direct-chat summary whose heroes, given as user ids only, become the other members.
     */
    private fun dm(roomId: String, name: String?, vararg heroes: String, type: RoomSummaryDisplayType = RoomSummaryDisplayType.ROOM) =
        RoomListRoomSummary(roomId, name, true, false, avatar(roomId, name), heroes.map { avatar(it, null) }, type)

    /** The texts on screen, in tree order. */
    private fun texts(): List<String> {
        // Walks the unmerged tree depth first and collects every Text entry, so the order of the
        // list follows the layout.
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return out
    }

    /** Runs frames (and the effects' delays) until [done], or fails after 10 s. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The 10-second limit is real time. Each loop adds 100 ms of virtual time, runs pending
        // main-looper work and sleeps 20 ms for background requests. On timeout the message
        // includes the screen's texts.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${texts()}" }
            rule.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun contactsAreDirectChatsOnlineFirstThenByName() {
        // Only direct ROOM chats with a hero remain. The invite, the hero-less chat and the group
        // are dropped, and the two chats with the same user become one entry, here !a. The names
        // are sorted without regard to case: alice, bob, Dave.
        val contacts = listOf(
            dm("!d", "Dave", "@dave:amin"),
            dm("!b", "bob", "@bob:amin"),
            dm("!a", "alice", "@alice:amin"),
            dm("!a2", "alice again", "@alice:amin"),
            dm("!i", "Ivan", "@ivan:amin", type = RoomSummaryDisplayType.INVITE),
            dm("!n", "Nobody"),
            RoomListRoomSummary("!g", "Group", false, false, avatar("!g", "Group"), listOf(avatar("@gus:amin", null)), RoomSummaryDisplayType.ROOM),
        ).toAminContacts()
        assertEquals(listOf("@alice:amin" to "!a", "@bob:amin" to "!b", "@dave:amin" to "!d"), contacts.map { it.userId to it.roomId })
        // The second value is the time since the user was last seen, in ms, so 3 × 3_600_000 is
        // labelled "last seen 3 h ago".
        val presence = AminPresenceMap(mapOf("@bob:amin" to AminPresence(true, null), "@dave:amin" to AminPresence(false, 3 * 3_600_000L)))
        val opened = mutableListOf<String>()
        rule.setContent {
            // The seventh argument receives a tapped contact and the eighth a call with its video
            // flag. The fixed 2000 dp height leaves room for every row.
            AminContactsView(contacts, presence, PaddingValues(), {}, {}, {}, { opened += it.userId }, { c, video -> opened += "${c.userId} video=$video" },
                Modifier.requiredHeight(2000.dp))
        }
        rule.mainClock.advanceTimeByFrame()
        // Only the known labels are kept, so other texts do not affect the order check.
        val shown = texts().filter { it in setOf("Online now (1)", "All contacts (2)", "bob", "alice", "Dave", "online", "last seen 3 h ago", "last seen a long time ago") }
        // Online contacts come first under a counted heading and are not repeated below. The rest
        // keep name order, and alice, who has no presence entry, reads "a long time ago".
        assertEquals(listOf("Online now (1)", "bob", "online", "All contacts (2)", "alice", "last seen a long time ago", "Dave", "last seen 3 h ago"), shown)
        rule.onNodeWithText("Dave").performClick()
        // The first video-call button belongs to the first row, the online contact, so the call
        // goes to the bob contact with video=true.
        rule.onAllNodesWithContentDescription("Video call").onFirst().performClick()
        assertEquals(listOf("@dave:amin", "@bob:amin video=true"), opened)
    }

    @Test
    fun noContactsShowsTheEmptyTextBelowTheActions() {
        rule.setContent { AminContactsView(emptyList(), AminPresenceMap(emptyMap()), PaddingValues(), {}, {}, {}, {}, { _, _ -> }) }
        rule.mainClock.advanceTimeByFrame()
        val shown = texts()
        // The four actions keep this order even when there are no contacts.
        assertEquals(listOf("New call", "Scan QR code", "Invite", "Create room"), shown.filter { it in setOf("New call", "Scan QR code", "Invite", "Create room") })
        // The empty text is the last text on screen, below the actions.
        assertEquals("No contacts yet. Start a chat or scan a code to add one.", shown.last())
    }

    @Test
    fun presenceIsPolledEvery30SecondsAndLabelledByAge() {
        // The bob user goes offline at the start and the clock then moves 3 days (3 × 86_400_000
        // ms), so that user reads "last seen 3 d ago" while alice was online just now.
        post("api/presence", JSONObject().put("user_id", "@bob:amin").put("presence", "offline"))
        now += 3 * 86_400_000L
        post("api/presence", JSONObject().put("user_id", "@alice:amin").put("presence", "online"))
        val contacts = listOf(dm("!a", "alice", "@alice:amin"), dm("!b", "bob", "@bob:amin")).toAminContacts()
        rule.setContent {
            val presence = rememberAminPresence(store, "@me:amin", true)
            AminCallsView(contacts, presence, PaddingValues(), {}, { _, _ -> }, Modifier.requiredHeight(2000.dp), emptyList(), emptyList())
        }
        // Texts of one character are left out, so only names and labels remain.
        fun rows() = texts().filter { it.length > 1 }
        waitFor("first poll") { "online" in texts() }
        assertEquals(listOf("alice", "online", "bob", "last seen 3 d ago"), rows().take(4))
        // Moving the server clock 2 h ages alice's online report, but the screen shows nothing new
        // until it polls again.
        now += 2 * 3_600_000L
        // At 29 s no new poll has run, so alice still reads "online". The short sleep lets any
        // request that was started anyway finish before the check.
        rule.mainClock.advanceTimeBy(29_000)
        Thread.sleep(300)
        rule.mainClock.advanceTimeByFrame()
        assertEquals("online", rows()[1])
        // Past the 30-second mark the next poll brings 2 h since alice's report, shown as "last
        // seen 2 h ago".
        waitFor("second poll") { "last seen 2 h ago" in texts() }
        assertEquals(listOf("alice", "last seen 2 h ago", "bob", "last seen 3 d ago"), rows().take(4))
    }

    @Test
    fun presenceLabelsByAge() {
        // Worked bounds: 20_000 ms still shows 1 min, 3_599_999 ms rounds down to 59 min,
        // 5_400_000 ms (1.5 h) shows 1 h, 86_400_000 ms shows 1 d, and 30 days, a null time or no
        // presence at all show "a long time ago".
        val cases = listOf(
            AminPresence(true, null) to "online",
            AminPresence(false, null) to "last seen a long time ago",
            AminPresence(false, 20_000L) to "last seen 1 min ago",
            AminPresence(false, 3_599_999L) to "last seen 59 min ago",
            AminPresence(false, 5_400_000L) to "last seen 1 h ago",
            AminPresence(false, 86_400_000L) to "last seen 1 d ago",
            AminPresence(false, 30 * 86_400_000L) to "last seen a long time ago",
            null to "last seen a long time ago",
        )
        val labels = mutableListOf<String>()
        // label is called inside composition, so it is collected during setContent and read after
        // one frame.
        rule.setContent { cases.forEach { labels += label(it.first) } }
        rule.mainClock.advanceTimeByFrame()
        assertEquals(cases.map { it.second }, labels)
    }

    @Test
    fun callHistoryShowsStatusesTimesAndCallsBack() {
        fun call(room: String, event: String, outgoing: Boolean = false) =
            post("api/calls", JSONObject().put("room_id", room).put("event", event).put("outgoing", outgoing))
        // The seeded cases: !in is incoming and ends after 30 s without an answer, so it is
        // Missed. !out is answered after 5 s and ends 75 s later, so it shows 01:15. !na is
        // outgoing and never answered, so it is No answer. !on never ends, so it is Ongoing.
        call("!in", "start"); now += 30_000; call("!in", "end")
        call("!out", "start", outgoing = true); now += 5_000; call("!out", "answer"); now += 75_000; call("!out", "end")
        call("!na", "start", outgoing = true); now += 20_000; call("!na", "end")
        call("!on", "start")
        val history = runBlocking { fetchCalls("tok-me") }!!
        // The history is newest first: !on started last and !in first.
        assertEquals(listOf("!on", "!na", "!out", "!in"), history.map { it.roomId })
        // An empty token gives null, not an empty list.
        assertNull(runBlocking { fetchCalls("") })
        // Only !out and !in have rooms, so !on and !na show a dash (U+2014) in place of a name.
        val rooms = listOf(dm("!out", "Olga", "@olga:amin"), dm("!in", "Ines", "@ines:amin"))
        val calls = mutableListOf<String>()
        rule.setContent {
            AminCallsView(emptyList(), AminPresenceMap(emptyMap()), PaddingValues(), { calls += "open $it" }, { r, v -> calls += "call $r video=$v" },
                Modifier.requiredHeight(2000.dp), history, rooms)
        }
        rule.mainClock.advanceTimeByFrame()
        val shown = texts()
        assertEquals(listOf("\u2014", "\u2014", "Olga", "Ines"), shown.filter { it in setOf("\u2014", "Olga", "Ines") })
        // Each status line is split at " · ": the first part is the status, and the last part
        // counts as a duration only in the five-character mm:ss form.
        val statuses = shown.filter { " \u00b7 " in it }.map { it.substringBefore(" \u00b7 ") to it.substringAfterLast(" \u00b7 ") }
        assertEquals(listOf("Ongoing call", "No answer", "Outgoing", "Missed").zip(listOf(null, null, "01:15", null)),
            statuses.map { (status, last) -> status to last.takeIf { ':' in it && it.length == 5 } })
        rule.onNodeWithText("Olga").performClick()
        // Index 2 is the third row in history order, the !out call, and its voice button calls
        // without video.
        rule.onAllNodesWithContentDescription("Voice call")[2].performClick()
        assertEquals(listOf("open !out", "call !out video=false"), calls)
    }

    /** Keys of the calls tab's rows (ongoing, history with the call's start, other contacts) must differ, or the list fails. */
    @Test
    fun ongoingCallHistoryAndContactsInOneRoomEachGetARow() {
        val rooms = listOf(dm("!b", "Bob", "@bob:amin").copy(hasRoomCall = true), dm("!c", "Carol", "@carol:amin"))
        val now = System.currentTimeMillis()
        val history = listOf(
            AminCallEntry("!b", now - 60_000, 0, false, false, false, true),
            AminCallEntry("!b", now - 3_600_000, 75, true, false, true, false),
            AminCallEntry("!c", now - 3_600_000, 0, false, true, false, false),
        )
        rule.setContent {
            AminCallsView(rooms.toAminContacts(), AminPresenceMap(emptyMap()), PaddingValues(), {}, { _, _ -> },
                Modifier.requiredHeight(3000.dp), history, rooms)
        }
        rule.mainClock.advanceTimeByFrame()
        // Bob's room appears three times and Carol's twice, so each kind of row was composed for
        // the same room.
        assertEquals(listOf("Bob", "Bob", "Bob", "Carol", "Carol"), texts().filter { it == "Bob" || it == "Carol" })
        assertEquals(listOf("Ongoing call", "Outgoing", "Missed"), texts().filter { " \u00b7 " in it }.map { it.substringBefore(" \u00b7 ") })
    }

    /** A PNG of a QR code holding [text]. */
    private fun qrImage(text: String): File {
        // Encodes the text as a 200 × 200 module matrix, and each set module becomes a black pixel
        // while every other pixel is white.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        // The temporary file is removed when the JVM exits.
        return File.createTempFile("amin-qr", ".png").also { ImageIO.write(image, "png", it); it.deleteOnExit() }
    }

    @Test
    fun scannedCodeGivesTheContactIdInEachAcceptedForm() {
        shadowOf(rule.activity.application as Application).grantPermissions(Manifest.permission.CAMERA)
        rule.setContent { AminScanButton() }
        val reject = "This QR does not belong to a Sample member"
        listOf(
            "sample://alice.b" to "Opening @alice.b",
            "@carol_9" to "Opening @carol_9",
            "dave-x" to "Opening @dave-x",
            "@eve:server.org" to reject,
            "ab" to reject,
            "Sample://Frank" to reject,
        ).forEach { (code, toast) ->
            ShadowToast.reset()
            // The scan reads its image from the file this property names, so each case swaps the
            // file before tapping.
            System.setProperty("amin.camera.image", qrImage(code).path)
            rule.onNodeWithContentDescription("Scan a QR code").performClick()
            waitFor("toast for $code") { ShadowToast.getTextOfLatestToast() != null }
            // The scanned code is the assertion message, so a failure names its case.
            assertEquals(code, toast, ShadowToast.getTextOfLatestToast())
            rule.mainClock.advanceTimeByFrame()
            // No Close button remains, so the scanner has closed after each scan.
            assertEquals(0, rule.onAllNodesWithContentDescription("Close").fetchSemanticsNodes().size)
        }
    }

    @Test
    fun myCodeSharesTheHandleAndLink() {
        var dismissed = false
        rule.setContent { AminMyCodeDialog("@alice:amin.example") { dismissed = true } }
        rule.mainClock.advanceTimeByFrame()
        // fetchSemanticsNode fails unless the link is shown. The link is built from the handle's
        // local part, with the server part left off.
        rule.onNodeWithText("https://profiles.example/u/alice").fetchSemanticsNode()
        rule.onNodeWithText("Share").performClick()
        // Share starts a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The handle sits between Unicode isolate marks U+2066 and U+2069, so it keeps its own
        // direction inside right-to-left text.
        assertEquals("Add me on Amin: \u2066@alice\u2069\nhttps://profiles.example/u/alice", send.getStringExtra(Intent.EXTRA_TEXT))
        // Sharing also dismisses the dialog.
        assertEquals(true, dismissed)
    }

    @Test
    fun disappearingRoomsArePolledFromTheServer() {
        // !a is set to 1 h. !b is set to 1 d and then to 0, and a lifetime of 0 removes the room.
        post("api/disappearing", JSONObject().put("room_id", "!a").put("lifetime_ms", 3_600_000L))
        post("api/disappearing", JSONObject().put("room_id", "!b").put("lifetime_ms", 86_400_000L))
        post("api/disappearing", JSONObject().put("room_id", "!b").put("lifetime_ms", 0))
        // The rooms map is shared global state, so it is emptied first and the loop below can see
        // the poll fill it.
        AminDisappearingRooms.rooms.value = emptyMap<String, Long>()
        runBlocking {
            // The poll runs on the IO dispatcher while this thread waits up to 10 s for the first
            // non-empty map and then cancels the poll.
            val poll = launch(Dispatchers.IO) { pollDisappearingMessages(store, "@me:amin") }
            val end = System.currentTimeMillis() + 10_000
            while (AminDisappearingRooms.rooms.value == emptyMap<String, Long>() && System.currentTimeMillis() < end) Thread.sleep(20)
            poll.cancel()
        }
        assertEquals(mapOf("!a" to 3_600_000L), AminDisappearingRooms.rooms.value)
    }
}
