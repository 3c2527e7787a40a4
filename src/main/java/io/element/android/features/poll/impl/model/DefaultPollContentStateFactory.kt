/*
 * Declares the poll content state factory as an empty class without members.
 */
package io.element.android.features.poll.impl.model

class DefaultPollContentStateFactory
