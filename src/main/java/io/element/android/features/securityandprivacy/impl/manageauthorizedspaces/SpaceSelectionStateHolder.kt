package io.element.android.features.securityandprivacy.impl.manageauthorizedspaces

/** Holds the spaces chosen on the manage-authorized-spaces screen. */
class SpaceSelectionStateHolder
