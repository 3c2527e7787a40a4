package io.element.android.libraries.textcomposer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The face of the button that starts a voice recording: a red dot. */
@Composable
fun StartButton(modifier: Modifier) {
    Box(modifier.size(40.dp).background(Color(0xFFE0E3E8), CircleShape), contentAlignment = Alignment.Center) {
        Box(Modifier.padding(12.dp).background(Color(0xFFD32F2F), CircleShape).size(16.dp))
    }
}

/** The face of the button that stops it: a red square. */
@Composable
fun StopButton(modifier: Modifier) {
    Box(modifier.size(40.dp).background(Color(0xFFE0E3E8), CircleShape), contentAlignment = Alignment.Center) {
        Box(Modifier.background(Color(0xFFD32F2F), RoundedCornerShape(2.dp)).size(14.dp))
    }
}
