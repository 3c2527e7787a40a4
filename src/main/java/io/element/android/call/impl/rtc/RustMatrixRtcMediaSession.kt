package io.element.android.call.impl.rtc

import org.gallarel.rtc.MediaSession

/** The media of one joined call, over the RTC core's [mediaSession]. */
class RustMatrixRtcMediaSession(val mediaSession: MediaSession)
