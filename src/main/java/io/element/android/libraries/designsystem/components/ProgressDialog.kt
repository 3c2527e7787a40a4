package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text

/** How a progress dialog shows progress: with no known end, or as the part [progress] (0 to 1) done. */
sealed interface ProgressDialogType {
    data object Indeterminate : ProgressDialogType
    data class Determinate(val progress: Float) : ProgressDialogType
}

/**
 * The inside of a progress dialog: [progressIndicator], [text], what [content] adds, and, with [showCancelButton],
 * a cancel button ([onCancelClick]).
 */
@Composable
fun ProgressDialogContent(
    modifier: Modifier,
    text: String,
    showCancelButton: Boolean,
    onCancelClick: () -> Unit,
    progressIndicator: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        progressIndicator()
        if (text.isNotEmpty()) Text(text)
        content()
        if (showCancelButton) TextButton(onClick = onCancelClick) { Text(stringResource(R.string.action_cancel)) }
    }
}

/**
 * Composable bodies that capture one value, merged into one class (the first commit names it
 * `kotlin.text.StringsKt__StringsKt$$ExternalSyntheticLambda1`): [id] picks the body. 1: the progress indicator of
 * a progress dialog of [captured] type.
 */
class ProgressDialogIndicator(private val id: Int, private val captured: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            1 -> presentIn(composer) {
                when (val type = captured as ProgressDialogType) {
                    ProgressDialogType.Indeterminate -> CircularProgressIndicator()
                    is ProgressDialogType.Determinate -> CircularProgressIndicator(progress = { type.progress })
                }
            }
            else -> throw IllegalArgumentException("Unknown lambda $id")
        }
    }
}
