package org.matrix.rtc

/** An OpenID token of the homeserver, as the host got it for the signed-in user. */
data class FfiOpenIdToken(
    var accessToken: String,
    var tokenType: String,
    var matrixServerName: String,
    var expiresInSecs: kotlin.ULong,
) {
    companion object
}
