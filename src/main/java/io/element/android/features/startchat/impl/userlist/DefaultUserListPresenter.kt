package io.element.android.features.startchat.impl.userlist

/** Presenter of a searchable user list. */
class DefaultUserListPresenter(
    private val delegateFactory: Any,
) {
    interface DefaultUserListFactory {
        fun create(): DefaultUserListPresenter

        /** Hands [delegateFactory] to each new [DefaultUserListPresenter]. */
        class Impl(private val delegateFactory: Any) : DefaultUserListFactory {
            override fun create(): DefaultUserListPresenter = DefaultUserListPresenter(delegateFactory)
        }
    }
}
