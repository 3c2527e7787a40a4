/*
 * Draws the header of a lazy list's recent-searches section. invoke hosts a row inside presentIn
 * on the given composer. The row holds a title that fills the free width and a Clear button that
 * calls the stored action.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton

/** The project's list headers that capture an action, merged: id 17 the searches made before, whose Clear runs [action]. */
class RecentSearchesHeader(private val id: Int, private val action: () -> Any?) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Neither scope nor changed is read, and id has no effect on what is drawn.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        presentIn(composer) {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title the width left over after the button, which pushes
                // Clear to the row's end.
                Text(stringResource(R.string.amin_search_recent), Modifier.weight(1f))
                // The action's return value is dropped, so the button only triggers it.
                TextButton(stringResource(R.string.action_clear), { action() })
            }
        }
    }
}
