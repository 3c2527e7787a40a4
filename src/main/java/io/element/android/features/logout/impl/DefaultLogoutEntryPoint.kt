package io.element.android.features.logout.impl

import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import kotlinx.io.files.NioMover

/** Where the app opens the sign-out screen from. */
class DefaultLogoutEntryPoint {
    /** Factory shared by bindings without dependencies; [classId] picks what [invoke] builds. */
    class MetroFactory(@JvmField val classId: Int) : Factory<Any> {
        /** A factory wrapping another builds what the wrapped one builds. */
        constructor(factory: MetroFactory) : this(factory.classId)

        override fun invoke(): Any = when (classId) {
            4 -> DefaultCurrentCallService()
            6, 7 -> ClientSessionDelegate()
            // This build is not an enterprise build.
            8 -> false
            9 -> DefaultSessionEnterpriseService()
            1, 11, 18 -> DefaultLogoutEntryPoint()
            14 -> DefaultAcceptDeclineInviteView()
            15 -> DefaultDeclineAndBlockEntryPoint()
            16 -> DefaultInvitePeopleRenderer()
            22 -> DeviceUnlockCallbackHolder()
            // The registration API, that the registration screen checks usernames with.
            23 -> NioMover()
            else -> error("DefaultLogoutEntryPoint.MetroFactory: no binding for classId $classId")
        }
    }
}

/** Where the app opens the screen that declines an invite and blocks its sender from. */
class DefaultDeclineAndBlockEntryPoint

/** Told by the Matrix clients and the authentication service when a session's tokens change or the session ends. */
class ClientSessionDelegate
