/*
 * Tests the gate that holds the app's content behind the unlock screen, and tests the biometric
 * set-up step. A NodeFactoriesBindings object supplies the DeviceUnlockNode factory that
 * DeviceUnlockGate looks up, built over the shared stores, so the gate checks whatever unlock
 * pattern a test stores first. One test draws dots 1-2-3-5 to get through, one sets the one-time
 * flag that lets a session pass without drawing, and the last taps the biometric choice and reads
 * back the stored setting.
 */
package io.element.android.features.lockscreen.impl

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.lockscreen.impl.device.DeviceUnlockGate
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode
import io.element.android.features.lockscreen.impl.setup.BiometricSetupCallback
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockScreenGateTest {
    @get:Rule val rule = createComposeRule()
    /**
     * Shared by the node factory and the assertions, so the gate sees the pattern each test
     * stores.
     */
    private val stores = LockScreenStores()

    /**
     * Polls for up to ten seconds until some node holds the text.
     */
    private fun awaitText(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Registers a single factory, for DeviceUnlockNode, which the gate uses to build its unlock
     * screen.
     */
    private val graph = object : NodeFactoriesBindings {
        override fun nodeFactories() = mapOf(
            DeviceUnlockNode::class to object : AssistedNodeFactory<DeviceUnlockNode> {
                // Creates the node with the given context and plugins, a login-mode presenter over
                // the PIN-code manager, and the unlock presenter factory over the PIN-code manager
                // and both duress stores.
                override fun create(buildContext: BuildContext, plugins: List<Plugin>) = DeviceUnlockNode(
                    buildContext,
                    plugins,
                    LoginModePresenter(stores.pinCodeManager, 3),
                    PinUnlockPresenter.Factory.Impl(stores.pinCodeManager, stores.duressStore, stores.duressExecutor),
                )
            },
        )
    }

    @Test
    fun `with a pattern set the session stays behind the unlock screen until the pattern is drawn`() {
        runBlocking { stores.pinCodeManager.createPinCode("1235") }
        // The gate wraps a plain "Home" text, so whether that text exists shows whether the gate
        // let the content through.
        rule.setContent { DeviceUnlockGate(listOf(graph)) { Text("Home") } }
        awaitText("Draw your pattern to unlock")
        // Checked after the unlock prompt has appeared, so the content is absent because the gate
        // is locked and not merely because it is not yet composed.
        rule.onNodeWithText("Home").assertDoesNotExist()
        // Uses the same dot-centre mapping and ten-step moves as a drawn pattern; the path 1, 2,
        // 3, 5 matches the stored "1235".
        rule.onNodeWithContentDescription("Pattern grid").performTouchInput {
            fun center(dot: Int) = Offset(((dot - 1) % 3 + 0.5f) * width / 3f, ((dot - 1) / 3 + 0.5f) * height / 3f)
            down(center(1))
            listOf(1, 2, 3, 5).zipWithNext().forEach { (a, b) -> (1..10).forEach { moveTo(center(a) + (center(b) - center(a)) * (it / 10f)) } }
            up()
        }
        awaitText("Home")
    }

    @Test
    fun `the session that the duress pattern opened passes the gate once`() {
        runBlocking { stores.pinCodeManager.createPinCode("1235") }
        // The flag is set before the gate is shown. The gate must then show the content without a
        // pattern and clear the flag, so it lets a session through only once.
        stores.pinCodeManager.isUnlockedForNextSession = true
        rule.setContent { DeviceUnlockGate(listOf(graph)) { Text("Home") } }
        awaitText("Home")
        assertFalse(stores.pinCodeManager.isUnlockedForNextSession)
    }

    @Test
    fun `biometric step stores the choice and ends the step`() {
        var done = false
        // The node is built with a SignedOutPresenter over the lock-screen store; tapping the
        // allow option must both fire the callback and write the setting.
        val node = SetupBiometricNode(
            BuildContext.root(null),
            listOf(BiometricSetupCallback { done = true }),
            SignedOutPresenter(stores.lockScreenStore, 2),
        )
        rule.setContent { node.View(Modifier) }
        rule.onNodeWithText("Allow biometric unlock").performClick()
        // Waits on the callback's flag rather than on text, because the step ends by calling it.
        rule.waitUntil(10_000) { done }
        // The setting is read back as the first value of its flow.
        assertTrue(runBlocking { stores.lockScreenStore.isBiometricUnlockAllowed().first() })
    }
}
