/*
 * Drives the real MainActivity under Robolectric through the QR-code sign-in screens. The camera
 * is given a generated QR image that holds no sign-in code. The test then checks the error, Retry
 * and Back paths in that order.
 */
package io.element.android.features.login.impl.qrcode

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.element.android.x.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Sign-in with a QR code from the onboarding screen: its navigation runs through the shared function reference. */
@RunWith(RobolectricTestRunner::class)
class QrCodeLoginFlowTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun tap(text: String) {
        // Waits up to 10 s for a clickable node with exactly this text, then queries again and
        // clicks the first match, since a label can appear more than once.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
    }

    /**
     * Matches by substring and needs no click action, so it also finds messages inside longer
     * text.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aRefusedCodeShowsTheErrorThenRetryStartsAgainAndBackLeaves() {
        // Granting the permission through the shadow application keeps a permission prompt out of
        // the flow.
        shadowOf(rule.activity.application).grantPermissions("android.permission.CAMERA")
        val matrix = QRCodeWriter().encode("not a sign-in code", BarcodeFormat.QR_CODE, 200, 200)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        // Set modules become black pixels and the rest white, on a 200 by 200 image.
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        // The temp PNG's path is set as the amin.camera.image system property before the scan
        // screen is opened.
        System.setProperty("amin.camera.image", File.createTempFile("qrcode", ".png").also { ImageIO.write(image, "png", it) }.path)
        tap("Sign in with QR code")
        tap("Continue")
        waitFor("Signing in with the QR code failed.")
        waitFor("no sign-in with a QR code")
        tap("Retry")
        waitFor("On a device where you are signed in")
        tap("Back")
        // Waits for the instruction text to disappear, so the later Create account check cannot
        // pass while the QR screen is still showing.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("On a device where you are signed in", substring = true)).fetchSemanticsNodes().isEmpty() }
        waitFor("Create account")
    }
}
