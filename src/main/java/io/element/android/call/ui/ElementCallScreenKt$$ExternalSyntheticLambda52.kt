package io.element.android.call.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.messages.impl.threads.list.ThreadsListState

/**
 * Composable bodies that capture one value, merged into one class: id picks the body. 14: the
 * duress row's supporting line, which says whether a duress pattern is set; 29: the threads list's title.
 */
class `ElementCallScreenKt$$ExternalSyntheticLambda52`(private val id: Int, private val captured: Any?) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (id) {
            14 -> {
                val state = captured as LockScreenSettingsState
                val text = if (state.hasDuressPattern) R.string.amin_lock_settings_duress_set else R.string.amin_lock_settings_duress_description
                presentIn(composer) { Text(stringResource(text)) }
            }
            29 -> presentIn(composer) { Text(stringResource(R.string.screen_threads_title, (captured as ThreadsListState).roomName)) }
            else -> throw IllegalArgumentException("Unknown lambda $id")
        }
    }
}
