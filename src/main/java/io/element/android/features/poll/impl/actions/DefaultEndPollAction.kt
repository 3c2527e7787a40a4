/*
 * Declares the end-poll action as an empty class without members.
 */
package io.element.android.features.poll.impl.actions

class DefaultEndPollAction
