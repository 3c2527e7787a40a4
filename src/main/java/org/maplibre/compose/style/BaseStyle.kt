package org.maplibre.compose.style

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The style a map starts from. */
public sealed interface BaseStyle {
    public data class Uri(val uri: String) : BaseStyle
}

/** The system's animator duration scale (0 turns animations off), which camera animations follow; the app keeps it current. */
public val systemAnimatorDurationScaleState: MutableState<Float> = mutableStateOf(1f)
