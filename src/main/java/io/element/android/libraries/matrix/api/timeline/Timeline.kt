package io.element.android.libraries.matrix.api.timeline

import java.io.Serializable

/** A room's timeline. */
interface Timeline {
    /** Which of the room's timelines: the live one, or a thread's, by its root event. */
    sealed interface Mode : Serializable {
        data object Live : Mode

        data class Thread(val threadRootId: String) : Mode
    }
}
