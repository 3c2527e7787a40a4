/*
 * Renders pattern set-up as a column of title, prompt, error and a 3×3 drawing grid, and holds the
 * grid component that the unlock screen reuses. PatternLock tracks the finger in two snapshot
 * lists, draws from them and, on release, hands the dots it joined to its caller. This view turns
 * a drawing with fewer than MIN_PATTERN_DOTS dots into OnTooShort and passes longer ones on as a
 * digit string. Colours come from PatternLockColors' Long values through packed.
 */
package io.element.android.features.lockscreen.impl.setup.pattern

import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.components.PatternLockColors

/** Fewest dots a pattern may join. */
internal const val MIN_PATTERN_DOTS = 4

/**
 * Pattern set-up screen: the pattern is drawn on a 3×3 grid, then again to confirm. Errors show
 * under the title; once stored, the result is shown and Done calls [onDone].
 */
@Composable
fun AminSetupPatternView(
    state: AminSetupPatternState,
    navigateUp: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier,
) {
    val isDuress = state.mode == AminPatternMode.Duress
    // The background is applied before the padding, so the colour also fills the 24 dp padded
    // edge.
    Column(
        modifier = modifier.fillMaxSize().background(packed(PatternLockColors.background)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Aligned to the start, while the column centres all its other children.
        TextButton(onClick = navigateUp, modifier = Modifier.align(Alignment.Start)) {
            Text(stringResource(R.string.amin_pattern_back))
        }
        Text(
            text = stringResource(if (isDuress) R.string.amin_pattern_title_duress else R.string.amin_pattern_title_unlock),
            color = packed(PatternLockColors.nodeDot),
            textAlign = TextAlign.Center,
        )
        val result = state.result
        // SavedWithoutDecoy gets its own text, because the duress pattern was stored even though
        // no decoy was made.
        if (result != null) {
            Text(
                text = stringResource(
                    if (result == AminSetupPatternResult.Saved) R.string.amin_pattern_saved else R.string.amin_pattern_saved_without_decoy
                ),
                color = packed(PatternLockColors.nodeDot),
                textAlign = TextAlign.Center,
            )
            Button(onClick = onDone) { Text(stringResource(R.string.amin_pattern_done)) }
            // Ends the Column content early, so neither the prompt, the error nor the grid shows
            // after saving.
            return@Column
        }
        // The prompt follows isConfirming, which stays true while the presenter holds a first
        // drawing.
        Text(
            text = stringResource(if (state.isConfirming) R.string.amin_pattern_draw_again else R.string.amin_pattern_draw),
            color = packed(PatternLockColors.nodeDot),
        )
        // The error stays on screen until a later drawing replaces it or clears it; both a valid
        // first drawing and a matching confirmation set it back to null.
        val error = state.error
        if (error != null) {
            // Branch numbers of AminSetupPatternViewKt$WhenMappings, by the error's ordinal.
            val text = when (`AminSetupPatternViewKt$WhenMappings`.`$EnumSwitchMapping$0`[error.ordinal]) {
                1 -> R.string.amin_pattern_error_too_short
                2 -> R.string.amin_pattern_error_mismatch
                // Any branch number other than 1, 2 or 3 falls to the needs-unlock text below.
                3 -> R.string.amin_pattern_error_same_as_unlock
                else -> R.string.amin_pattern_error_needs_unlock
            }
            Text(stringResource(text), color = packed(PatternLockColors.error), textAlign = TextAlign.Center)
        }
        // The dots are joined with no separator, and dot numbers are single digits, so the string
        // stays unambiguous; for example, [1, 5, 9, 6] becomes "1596". Below MIN_PATTERN_DOTS the
        // presenter gets only OnTooShort and never sees the dots.
        PatternLock(
            onPattern = { dots ->
                if (dots.size < MIN_PATTERN_DOTS) state.eventSink(`AminSetupPatternEvent$OnTooShort`.INSTANCE)
                else CallTileKtExternalSyntheticLambda5(24, state)(dots.joinToString(""))
            },
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        )
    }
}

/**
 * A 3×3 grid of dots numbered 1 to 9; a drag joins the dots it passes over, each once, and on
 * release [onPattern] gets them in order.
 */
@Composable
internal fun PatternLock(onPattern: (List<Int>) -> Unit, modifier: Modifier = Modifier) {
    // pointerInput(Unit) never restarts its block, so the gesture code would otherwise keep
    // calling the first onPattern. Here it calls the latest one, which captures the current state.
    val currentOnPattern by rememberUpdatedState(onPattern)
    // Dots joined so far, in order; as a snapshot list, each change redraws the Canvas.
    val selected = remember { mutableStateListOf<Int>() }
    // Holds at most one offset, the finger's latest position, because track clears it before each
    // add. It is used to draw the line from the last dot to the finger.
    val pointer = remember { mutableStateListOf<Offset>() }
    val description = stringResource(R.string.amin_pattern_grid)
    Canvas(
        modifier = modifier.semantics { contentDescription = description }.pointerInput(Unit) {
            // The side of one cell in pixels. Rows use the same size as columns, so the grid needs
            // a square area, which both callers give it with aspectRatio(1f).
            val cell = size.width / 3f
            fun dotAt(offset: Offset): Int? {
                val col = (offset.x / cell).toInt()
                val row = (offset.y / cell).toInt()
                // A touch right of or below the grid gives a column or row of 3 and joins no dot.
                if (col !in 0..2 || row !in 0..2) return null
                val center = Offset((col + 0.5f) * cell, (row + 0.5f) * cell)
                // A dot is hit only within 0.35 of a cell from its centre. For example, with cell
                // 100, a touch at (160, 40) is in column 1, row 0; the centre is (150, 50) and the
                // distance is about 14, so it hits dot 2. A touch at (110, 90) misses.
                return if ((offset - center).getDistance() < cell * 0.35f) row * 3 + col + 1 else null
            }
            fun track(offset: Offset) {
                pointer.clear()
                pointer.add(offset)
                // A dot already in the pattern is passed over without being added again, so each
                // dot appears at most once.
                dotAt(offset)?.takeIf { it !in selected }?.let { selected.add(it) }
            }
            // On release the dots are copied before the lists are cleared, and an empty drag
            // reports nothing. A cancelled drag is dropped without calling onPattern.
            detectDragGestures(
                onDragStart = { track(it) },
                onDrag = { change, _ -> track(change.position) },
                onDragEnd = {
                    val dots = selected.toList()
                    selected.clear()
                    pointer.clear()
                    if (dots.isNotEmpty()) currentOnPattern(dots)
                },
                onDragCancel = {
                    selected.clear()
                    pointer.clear()
                },
            )
        },
    ) {
        // The same cell size as the gesture code, taken from the canvas size, so hit areas and
        // drawn dots line up.
        val cell = size.width / 3f
        // Maps a dot number back to its cell centre, row-major from the top left. For example, dot
        // 5 is (1.5, 1.5) cells and dot 9 is (2.5, 2.5).
        fun center(dot: Int) = Offset(((dot - 1) % 3 + 0.5f) * cell, ((dot - 1) / 3 + 0.5f) * cell)
        val line = Brush.linearGradient(
            listOf(packed(PatternLockColors.lineStart), packed(PatternLockColors.lineMid), packed(PatternLockColors.lineEnd))
        )
        // Lines are drawn before the circles, so the dots cover the line ends.
        selected.zipWithNext().forEach { (a, b) -> drawLine(line, center(a), center(b), strokeWidth = cell * 0.06f) }
        // The rubber-band line runs from the last joined dot to the finger, and only while both
        // exist.
        if (selected.isNotEmpty() && pointer.isNotEmpty()) {
            drawLine(line, center(selected.last()), pointer.first(), strokeWidth = cell * 0.06f)
        }
        for (dot in 1..9) {
            val isSelected = dot in selected
            if (isSelected) {
                // A selected dot gets a faint glow of radius 0.3 cell under a 0.22-cell ring;
                // every dot then gets a 0.07-cell centre in its own colour.
                drawCircle(packed(PatternLockColors.glow).copy(alpha = 0.25f), radius = cell * 0.3f, center = center(dot))
                drawCircle(packed(PatternLockColors.selectedRing), radius = cell * 0.22f, center = center(dot))
            } else {
                drawCircle(packed(PatternLockColors.node), radius = cell * 0.22f, center = center(dot))
            }
            drawCircle(
                packed(if (isSelected) PatternLockColors.selectedDot else PatternLockColors.nodeDot),
                radius = cell * 0.07f,
                center = center(dot),
            )
        }
    }
}

/** PatternLockColors holds colours in Color's packed form. */
private fun packed(value: Long) = Color(value.toULong())
