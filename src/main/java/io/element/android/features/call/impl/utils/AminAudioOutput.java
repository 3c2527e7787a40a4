/*
 * Lists the four audio outputs a call can use: earpiece, speaker, Bluetooth and wired headset.
 */
package io.element.android.features.call.impl.utils;

import androidx.work.impl.AutoMigration_14_15;

public enum AminAudioOutput {
    EARPIECE,
    SPEAKER,
    BLUETOOTH,
    HEADSET;

    public static final AutoMigration_14_15 Companion = new AutoMigration_14_15(28);
}
