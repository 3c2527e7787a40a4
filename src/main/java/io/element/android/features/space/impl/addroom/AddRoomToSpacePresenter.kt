package io.element.android.features.space.impl.addroom

/** Presenter of the add-rooms-to-space screen. */
class AddRoomToSpacePresenter
