/*
 * Declares the InternalLeaveRoomRenderer type only, with no members or behaviour.
 */
package io.element.android.features.leaveroom.impl

class InternalLeaveRoomRenderer
