/*
 * Declares a notification troubleshoot test built from the Play service availability check and a
 * string provider, both kept as private values.
 */
package io.element.android.libraries.pushproviders.firebase.troubleshoot

import io.element.android.libraries.pushproviders.firebase.DefaultIsPlayServiceAvailable
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class FirebaseAvailabilityTest(
    private val isPlayServiceAvailable: DefaultIsPlayServiceAvailable,
    private val stringProvider: AndroidStringProvider,
) : NotificationTroubleshootTest
