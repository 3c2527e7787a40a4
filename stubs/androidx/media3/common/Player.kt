// Stand-in for media3's player (androidx.media3, the video player: a device part, not rebuilt here): only the
// members the app calls. Nothing plays.
package androidx.media3.common

interface Player {
    /** Hears of the player's changes. */
    interface Listener

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun play()
    fun pause()
    fun release()
}
