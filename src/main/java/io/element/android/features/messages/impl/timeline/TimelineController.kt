/*
 * Declares TimelineController, a class with no members, state or constructor parameters.
 */
package io.element.android.features.messages.impl.timeline

class TimelineController
