package org.matrix.rtc

/** Receives to-device messages for the native core. */
interface ToDeviceSink {
    fun onToDeviceMessage(sender: String, messageType: String, contentJson: String)

    companion object
}
