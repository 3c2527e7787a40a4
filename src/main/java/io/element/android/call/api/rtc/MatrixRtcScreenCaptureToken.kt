package io.element.android.call.api.rtc

import android.content.Intent

/** The screen-capture grant returned by the system's capture prompt, handed to the call to share the screen. */
class MatrixRtcScreenCaptureToken(val intent: Intent)
