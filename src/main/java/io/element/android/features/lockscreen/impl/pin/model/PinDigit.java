package io.element.android.features.lockscreen.impl.pin.model;

/**
 * One position of an entered PIN; PinDigit$Filled marks a position that holds a digit.
 */
public interface PinDigit {
}
