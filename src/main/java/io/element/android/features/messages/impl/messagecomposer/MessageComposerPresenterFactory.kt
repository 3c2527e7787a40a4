package io.element.android.features.messages.impl.messagecomposer

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.provider
import io.element.android.libraries.audio.impl.DefaultAudioFocus

/** The composer presenter's factory over the session scope and the other providers it is built from. */
fun create(sessionCoroutineScope: DefaultAudioFocus.MetroFactory, vararg providers: Any?): Provider<MessageComposerPresenter> =
    provider { MessageComposerPresenter() }
