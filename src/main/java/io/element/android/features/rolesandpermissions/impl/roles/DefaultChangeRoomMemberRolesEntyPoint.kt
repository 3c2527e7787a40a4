package io.element.android.features.rolesandpermissions.impl.roles

/** Entry point of the change-member-roles flow. */
class DefaultChangeRoomMemberRolesEntyPoint
