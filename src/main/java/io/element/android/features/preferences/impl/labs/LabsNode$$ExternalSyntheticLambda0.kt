package io.element.android.features.preferences.impl.labs

import androidx.compose.runtime.Composer
import androidx.lifecycle.WeakReference
import io.element.android.features.migration.api.MigrationState

/**
 * Restart lambda shared by several composables: [id] picks the one it composes again. Id 10
 * re-renders the migration screen of a [WeakReference] holder with its state.
 */
class `LabsNode$$ExternalSyntheticLambda0`(
    private val changed: Int,
    private val id: Int,
    private val receiver: Any,
    private val argument: Any,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        (receiver as WeakReference).Render(argument as MigrationState, composer, changed or 1)
    }
}
