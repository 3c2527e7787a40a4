package io.element.android.features.rolesandpermissions.api

/** The screen that changes the roles of a room's members. */
interface ChangeRoomMemberRolesEntryPoint {
    /** The screen's node as its parent sees it: the parent waits until the changes are done. */
    interface NodeProxy {
        suspend fun waitForCompletion()
    }
}
