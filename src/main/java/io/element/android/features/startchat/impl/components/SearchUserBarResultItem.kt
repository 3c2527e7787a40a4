/*
 * Draws one row of user search results from a list and an index. The row shows a check mark when
 * the user is in the current selection, and a tap toggles that user between onSelect and
 * onDeselect.
 */
package io.element.android.features.startchat.impl.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.user.MatrixUser

/**
 * A user found by the user search bar: its name, checked while [selectedState] holds it. A tap
 * selects it through [onSelect], or, when already selected, unselects it through [onDeselect].
 */
class SearchUserBarResultItem(
    private val items: List<*>,
    private val list: Any?,
    private val onSelect: (Any?) -> Any?,
    private val onDeselect: (Any?) -> Any?,
    private val selectedState: State<*>,
    private val id: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        presentIn(composer) {
            // The index must be within items and that element must be a MatrixUser; otherwise the
            // indexing or the cast throws.
            val user = items[index] as MatrixUser
            // If the state holds null or anything other than a Collection, the user counts as not
            // selected. contains uses equals, so an equal MatrixUser instance counts as selected.
            val selected = (selectedState.value as? Collection<*>)?.contains(user) == true
            // For example, a selected user whose displayName is null shows "✓ " followed by the
            // user id.
            val name = (if (selected) "✓ " else "") + (user.displayName ?: user.userId)
            // The tap uses the value of selected from when the row was composed, choosing between
            // onDeselect and onSelect.
            Text(name, Modifier.clickable { if (selected) onDeselect(user) else onSelect(user) }.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp))
        }
    }
}
