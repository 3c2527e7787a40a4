package io.element.android.features.home.impl.amin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import dz.nextbit.amin.R
import example.StandInCamera
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The scanner: reads camera frames until one holds a QR code and hands its text to [onResult]. The viewfinder turns
 * red while [invalid] is set or the last scan was not OK; the close button calls [onDismiss].
 */
@Composable
fun AminQrScannerDialogContent(
    onResult: (String?) -> Unit,
    lastScanOK: Boolean,
    invalid: Boolean,
    onDismiss: () -> Unit,
) {
    val currentOnResult by rememberUpdatedState(onResult)
    LaunchedEffect(Unit) {
        while (isActive) {
            val text = withContext(Dispatchers.IO) { StandInCamera.capture()?.let(::decodeQr) }
            if (text != null) {
                // The result shows a toast: it is handed on on the main thread.
                withContext(Dispatchers.Main) { currentOnResult(text) }
                break
            }
            delay(300)
        }
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        Box(
            Modifier
                .align(Alignment.Center)
                .size(240.dp)
                .border(3.dp, if (invalid || !lastScanOK) Color.Red else Color.White, RoundedCornerShape(16.dp)),
        )
        IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopStart).padding(16.dp)) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                contentDescription = stringResource(R.string.action_close),
                tint = Color.White,
            )
        }
        Text(
            text = stringResource(R.string.amin_scan_title),
            modifier = Modifier.align(Alignment.BottomCenter).padding(32.dp),
            color = Color.White,
        )
    }
}

/** The text of the QR code in [frame], or null when the frame holds none. */
internal fun decodeQr(frame: StandInCamera.Frame): String? = try {
    val source = PlanarYUVLuminanceSource(frame.luminance, frame.width, frame.height, 0, 0, frame.width, frame.height, false)
    QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
} catch (e: ReaderException) {
    null
}
