/*
 * Declares the forward feature's entry point class, which has no members.
 */
package io.element.android.features.forward.impl

class DefaultForwardEntryPoint
