package io.element.android.libraries.audio.api

/** The app's hold on the system's audio focus while it plays or records. */
interface AudioFocus
