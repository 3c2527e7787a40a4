package io.element.android.features.home.impl.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.home.impl.amin.AminDisappearingRooms
import io.element.android.features.home.impl.filters.AminChip
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * Items that read one state, merged: id 0 the search's header, the state's text when it has one;
 * id 1 the home's "disappearing" chip, selected while the state is on, which a tap turns on.
 */
class `GlobalSearchViewKt$$ExternalSyntheticLambda24`(private val state: State<*>, private val id: Int) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        presentIn(composer) {
            when (id) {
                0 -> (state.value as? CharSequence)?.takeIf { it.isNotBlank() }?.let { Text(it.toString(), Modifier.padding(16.dp)) }
                else -> AminChip(stringResource(R.string.amin_filter_disappearing), state.value == true, { AminDisappearingRooms.filterOn.value = true })
            }
        }
    }
}
