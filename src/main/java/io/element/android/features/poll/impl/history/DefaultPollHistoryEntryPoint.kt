/*
 * Declares the poll history entry point as an empty class without members.
 */
package io.element.android.features.poll.impl.history

class DefaultPollHistoryEntryPoint
