package io.element.android.features.location.impl.common.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn

/**
 * Composable text bodies that capture nothing, merged into one class: id picks the text. 10-13:
 * the lock screen settings rows (set up pattern, remove pattern, duress pattern, remove duress
 * pattern).
 */
class LockScreenSettingsRowText(private val id: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val text = when (id) {
            10 -> R.string.amin_lock_settings_setup_pattern
            11 -> R.string.amin_lock_settings_remove_pattern
            12 -> R.string.amin_lock_settings_duress
            13 -> R.string.amin_lock_settings_remove_duress
            else -> throw IllegalArgumentException("Unknown lambda $id")
        }
        presentIn(composer) { Text(stringResource(text)) }
    }
}
