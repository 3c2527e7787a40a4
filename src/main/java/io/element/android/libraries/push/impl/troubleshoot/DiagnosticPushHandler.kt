/*
 * Declares a class with no constructor parameters, supertype or members.
 */
package io.element.android.libraries.push.impl.troubleshoot

class DiagnosticPushHandler
