package androidx.work.impl;

import android.media.AudioDeviceInfo;

import io.element.android.features.call.impl.utils.AminAudioOutput;

/**
 * The project's class under this library name (GUIDE decision 3): merged classes told apart by
 * classId; id 28 is the companion of {@link AminAudioOutput}.
 */
public final class AutoMigration_14_15 {
    public final int classId;

    public AutoMigration_14_15(int classId) {
        this.classId = classId;
    }

    /**
     * The output kind of an audio device, from its AudioDeviceInfo type. A device of another type
     * (USB, HDMI, dock...) plays aloud, so it counts as the speaker.
     */
    public AminAudioOutput of(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return AminAudioOutput.EARPIECE;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_HEARING_AID:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
            case AudioDeviceInfo.TYPE_BLE_SPEAKER:
            case AudioDeviceInfo.TYPE_BLE_BROADCAST:
                return AminAudioOutput.BLUETOOTH;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return AminAudioOutput.HEADSET;
            default:
                return AminAudioOutput.SPEAKER;
        }
    }
}
