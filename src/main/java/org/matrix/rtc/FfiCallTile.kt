package org.matrix.rtc

/**
 * One tile of the call stage: the tile's id and the call member whose stream it shows.
 */
data class FfiCallTile(
    var tileId: String,
    var memberId: String,
) {
    companion object
}
