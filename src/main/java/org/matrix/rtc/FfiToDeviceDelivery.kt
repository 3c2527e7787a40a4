package org.matrix.rtc

/** The outcome of a to-device send for one recipient: [error] is null when it was delivered. */
data class FfiToDeviceDelivery(
    var userId: String,
    var deviceId: String,
    var error: String?,
) {
    companion object
}
