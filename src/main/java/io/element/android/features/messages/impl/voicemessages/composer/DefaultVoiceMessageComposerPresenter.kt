package io.element.android.features.messages.impl.voicemessages.composer

/** Presents the voice message recorder of the composer; the session's graph hands its factory on as a delegate. */
class DefaultVoiceMessageComposerPresenter {
    interface Factory {
        class Impl(@JvmField val delegateFactory: Any) : Factory
    }
}
