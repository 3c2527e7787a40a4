package io.element.android.features.roomdetails.impl.di

/** Presenter factory of the room member details screen, under the name the node factories cast to. */
class `RoomMemberBindingContainer$providesRoomMemberDetailsPresenterFactory$1`
