package io.element.android.features.preferences.impl.user.editprofile

import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter

/** Presents the user's profile edit; its factory holds the providers of its dependencies. */
class EditUserProfilePresenter {
    interface Factory {
        class Impl(private val delegateFactory: DefaultActionListPresenter.MetroFactory) : Factory
    }
}
