/*
 * Singleton event with no data: all instances are equal, share one fixed hash and print as
 * RemoveDuressPattern, so INSTANCE can be matched by equality. The settings view sends it when the
 * remove-duress row is clicked.
 */
package io.element.android.features.lockscreen.impl.settings;

public final class LockScreenSettingsEvent$RemoveDuressPattern implements LockScreenSettingsEvent {
    public static final LockScreenSettingsEvent$RemoveDuressPattern INSTANCE = new LockScreenSettingsEvent$RemoveDuressPattern();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof LockScreenSettingsEvent$RemoveDuressPattern)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return -1413647554;
    }

    @Override
    public final String toString() {
        return "RemoveDuressPattern";
    }
}
