/*
 * Declares a notification troubleshoot test that holds a set of push providers, typed only as
 * Set<*>, and a string provider.
 */
package io.element.android.libraries.push.impl.troubleshoot

import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class PushProvidersTest(
    private val pushProviders: Set<*>,
    private val stringProvider: AndroidStringProvider,
) : NotificationTroubleshootTest
