/*
 * Marker subtype of PinDigit that adds no members of its own.
 */
package io.element.android.features.lockscreen.impl.pin.model;

public abstract class PinDigit$Filled implements PinDigit {
}
