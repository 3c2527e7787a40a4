package io.element.android.features.migration.impl

import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest

/** Notification troubleshoot test of the push token; holds the token store, the token rotation and the strings. */
class FirebaseTokenTroubleshootTest(
    private val firebaseStore: Any?,
    private val rotateFirebaseSession: Any?,
    private val stringProvider: Any?,
) : NotificationTroubleshootTest
