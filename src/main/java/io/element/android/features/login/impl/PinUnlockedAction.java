package io.element.android.features.login.impl;

import io.element.android.features.lockscreen.impl.device.DeviceUnlockEvent;
import io.element.android.features.lockscreen.impl.device.DeviceUnlockState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callbacks capturing one value, merged into one class: id picks the body. 5: the
 * pattern gate was passed (DeviceUnlockState).
 */
public final class PinUnlockedAction implements Function0<Unit> {
    private final int id;
    private final Object captured;

    public PinUnlockedAction(int id, Object captured) {
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Unit invoke() {
        if (id != 5) {
            throw new IllegalArgumentException("Unknown lambda " + id);
        }
        ((DeviceUnlockState) captured).eventSink.invoke(DeviceUnlockEvent.PinUnlocked.INSTANCE);
        return Unit.INSTANCE;
    }
}
