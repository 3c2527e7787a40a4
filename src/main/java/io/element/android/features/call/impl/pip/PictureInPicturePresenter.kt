package io.element.android.features.call.impl.pip

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.util.Rational
import android.webkit.JavascriptInterface
import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5
import timber.log.Timber

/** What the web call screen knows of picture-in-picture: whether the device has it, the orientation asked for, and [eventSink]. */
data class PictureInPictureState(
    val supportPip: Boolean,
    val orientation: Int?,
    val eventSink: (PictureInPictureEvent) -> Unit,
)

sealed interface PictureInPictureEvent {
    /** The call's picture is [orientation] (a `Configuration.ORIENTATION_*`); null leaves it to the screen's. */
    data class SetPipOrientation(val orientation: Int?) : PictureInPictureEvent

    /** The call shrinks to a picture-in-picture window and goes on there. */
    data object EnterPictureInPicture : PictureInPictureEvent
}

/**
 * Picture-in-picture of the web call screen of [activity]: the window keeps the page's orientation (landscape 16:9,
 * else portrait 9:16). Registered on the call's WebView as `pip`, so the page tells the orientation of its picture.
 */
class PictureInPicturePresenter(private val activity: Activity) {
    var state = PictureInPictureState(activity.packageManager.hasSystemFeature("android.software.picture_in_picture"), null, ::handle)
        private set

    private fun handle(event: PictureInPictureEvent) {
        when (event) {
            is PictureInPictureEvent.SetPipOrientation -> state = state.copy(orientation = event.orientation)
            PictureInPictureEvent.EnterPictureInPicture -> {
                val ratio = if (state.orientation == Configuration.ORIENTATION_LANDSCAPE) Rational(16, 9) else Rational(9, 16)
                Timber.tag(PictureInPicturePresenterKt.loggerTag.sql).d("Entering PiP, aspect ratio %s", ratio)
                activity.enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(ratio).build())
            }
        }
    }

    /** The page's orientation, as `Configuration.ORIENTATION_*`; 0 (undefined) leaves it to the screen's. */
    @JavascriptInterface
    fun setOrientation(orientation: Int) {
        CallTileKtExternalSyntheticLambda5(7, state)(orientation.takeIf { it != Configuration.ORIENTATION_UNDEFINED })
    }
}
