package io.element.android.call.ui

import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcStreamRef
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import kotlinx.coroutines.flow.Flow
import org.matrix.rtc.FfiVideoFrameData

/** Frame sources merged into one class: id picks the body. 15: the frames of a member's current track of one kind. */
class MemberTrackFrames(
    private val session: RustMatrixRtcMediaSession,
    private val memberId: String,
    private val kind: MatrixRtcStreamKind,
    private val id: Int,
) : () -> Flow<FfiVideoFrameData> {
    override fun invoke(): Flow<FfiVideoFrameData> = when (id) {
        15 -> session.trackFrames(MatrixRtcStreamRef(memberId, kind))
        else -> throw IllegalArgumentException("Unknown lambda $id")
    }
}
