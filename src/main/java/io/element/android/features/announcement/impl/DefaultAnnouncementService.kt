package io.element.android.features.announcement.impl

/** The announcements of new features shown once to the user; holds their store. */
class DefaultAnnouncementService(
    private val announcementStore: Any?,
    private val announcementStoreFactory: Any?,
)
