package io.element.android.call.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/** While the call screen shows, the system bars have light icons over its dark stage; leaving it restores them. */
@Composable
fun CallSystemBars() {
    val view = LocalView.current
    val window = (view.context as? Activity)?.window ?: return
    val compat = WindowCompat.getInsetsController(window, view)
    DisposableEffect(compat) {
        val restore = CallTileKtExternalSyntheticLambda5(4, compat)(null) as DisposableEffectResult
        compat.isAppearanceLightStatusBars = false
        compat.isAppearanceLightNavigationBars = false
        restore
    }
}
