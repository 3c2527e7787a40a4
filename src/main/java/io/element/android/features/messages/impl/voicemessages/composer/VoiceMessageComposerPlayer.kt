package io.element.android.features.messages.impl.voicemessages.composer

/** The player of a voice message recorded in the composer, before it is sent. */
class VoiceMessageComposerPlayer {
    /** Where the playback stands. */
    enum class PlayState { Stopped, Playing, Paused }

    /** The player's state as the composer shows it. */
    data class State(val playState: PlayState)
}
