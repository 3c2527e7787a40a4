// Stand-in for media3's ExoPlayer (see androidx/media3/common/Player.kt): the player type the video view holds.
package androidx.media3.exoplayer

import androidx.media3.common.Player

interface ExoPlayer : Player
