package io.element.android.libraries.troubleshoot.api.test

/** One check that the notification troubleshoot screen runs; each session graph contributes a set of them. */
interface NotificationTroubleshootTest
