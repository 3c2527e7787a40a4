/*
 * Scans a QR code for a username and reacts to the result. A caller, such as the button here, gets
 * a launcher callback from rememberAminScanLauncher. The callback checks the camera permission and
 * asks for it if it is missing. Once the permission is held, it sets a remembered scanning flag,
 * and that flag shows the full-screen dialog. The dialog reports a raw string or null through
 * onResult. That callback clears the flag and passes the text to handleScanResult, which strips an
 * optional prefix, checks it against USERNAME and shows a toast. Dismissing the dialog only clears
 * the flag.
 */
package io.element.android.features.home.impl.amin

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import kotlinx.coroutines.delay
import kotlin.text.Regex

/**
 * Matches 3 to 24 characters in all. The first is a lowercase letter or digit, followed by 2 to 23
 * lowercase letters, digits, dots, underscores or hyphens. For example, "ab" fails as too short,
 * "a.b_c" passes and "Bob" fails on the uppercase letter.
 */
val USERNAME = Regex("^[a-z0-9][a-z0-9._-]{2,23}$")

/** Icon button that opens the username QR scanner. */
@Composable
fun AminScanButton() {
    // The returned callback is remembered, so every click runs the same permission check and opens
    // the same dialog state.
    val launch = rememberAminScanLauncher()
    IconButton(onClick = launch) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_qr_code),
            contentDescription = androidx.compose.ui.res.stringResource(R.string.amin_scan_title),
        )
    }
}

/** Returns a callback that asks for the camera permission if needed and then opens the scanner dialog. */
@Composable
fun rememberAminScanLauncher(): () -> Unit {
    val context = LocalContext.current
    // This is plain remember, not a saved state, so the flag goes back to false whenever this
    // composition is recreated.
    var scanning by remember { mutableStateOf(false) }
    // A denied permission leaves scanning false, so nothing opens and no message is shown.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            scanning = true
        }
    }
    // This is keyed on context and the permission launcher, so the lambda is rebuilt only when one
    // of them changes. It writes the flag through the delegated state, so the cached lambda still
    // updates the current value.
    val startScan = remember(context, permissionLauncher) {
        {
            // When the permission is already granted, the system prompt is skipped and the dialog
            // opens at once.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                scanning = true
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
    // The dialog is composed only while the flag is true, and both of its callbacks set the flag
    // to false before anything else.
    if (scanning) {
        AminQrScannerDialog(
            onDismiss = { scanning = false },
            onResult = { raw -> scanning = false; handleScanResult(context, raw) },
        )
    }
    return startScan
}

/** Full-screen scanner dialog; the invalid flag clears itself after 2.5 seconds. */
@Composable
fun AminQrScannerDialog(
    onDismiss: () -> Unit,
    onResult: (String?) -> Unit,
) {
    // Both flags are passed down to AminQrScannerDialogContent, and invalid is reset by the effect
    // below.
    var invalid by remember { mutableStateOf(false) }
    var lastScanOK by remember { mutableStateOf(true) }
    // The effect is keyed on invalid, so each change to true starts a new 2500 ms wait and then
    // sets invalid back to false. Leaving the composition cancels the wait.
    LaunchedEffect(invalid) {
        if (invalid) {
            delay(2500)
            invalid = false
        }
    }

    // Turning off usePlatformDefaultWidth lets the content use the full width. Turning off
    // decorFitsSystemWindows lets it draw behind the system bars.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        AminQrScannerDialogContent(
            onResult = onResult,
            lastScanOK = lastScanOK,
            invalid = invalid,
            onDismiss = onDismiss,
        )
    }
}

/** Checks the scanned text against [USERNAME] and tells the user what happens next. */
private fun handleScanResult(
    context: Context,
    raw: String?,
) {
    // A null, empty or whitespace-only result returns with no toast.
    if (raw.isNullOrBlank()) return
    val username = raw.removePrefix("sample://").removePrefix("@")
    // Any text that is not a whole-string match of USERNAME is rejected. For example, "@Bob"
    // becomes "Bob" and fails on the uppercase letter.
    if (!username.matches(USERNAME) || username.contains(":")) {
        Toast.makeText(context, "This QR does not belong to a Sample member", Toast.LENGTH_LONG).show()
        return
    }
    // For a valid username, this toast is the only thing the function does.
    Toast.makeText(context, "Opening @$username", Toast.LENGTH_SHORT).show()
}
