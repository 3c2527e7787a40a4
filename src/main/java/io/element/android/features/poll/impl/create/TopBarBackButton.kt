package io.element.android.features.poll.impl.create

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * Composable bodies that capture one value, merged into one class: id picks the body. 13: a top bar's back button,
 * which calls the captured function.
 */
class TopBarBackButton(private val id: Int, private val captured: Any?) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            13 -> presentIn(composer) { TextButton(onClick = captured as () -> Unit) { Text(stringResource(R.string.action_back)) } }
            else -> throw IllegalArgumentException("Unknown lambda $id")
        }
    }
}
