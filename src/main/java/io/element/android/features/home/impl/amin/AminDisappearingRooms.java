package io.element.android.features.home.impl.amin;

import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Per-room disappearing-messages state for the Amin UI.
 */
public abstract class AminDisappearingRooms {

    /** Disappearing-messages settings keyed by room id. */
    public static final MutableStateFlow rooms;

    /** Whether only rooms with disappearing messages are shown. */
    public static final MutableStateFlow filterOn;

    static {
        // Both flows are static, so every reader in the process shares them. rooms starts as an
        // empty map and filterOn starts as false.
        rooms = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        filterOn = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }
}
