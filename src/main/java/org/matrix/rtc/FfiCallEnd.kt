package org.matrix.rtc

/** Why a call ended. */
enum class FfiCallEnd {
    HUNG_UP,
    DECLINED,
    NO_ANSWER,
    FAILED;

    companion object
}
