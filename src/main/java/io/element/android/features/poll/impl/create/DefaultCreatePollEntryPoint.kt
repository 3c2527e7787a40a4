/*
 * Declares the create-poll entry point as an empty class without members.
 */
package io.element.android.features.poll.impl.create

class DefaultCreatePollEntryPoint
