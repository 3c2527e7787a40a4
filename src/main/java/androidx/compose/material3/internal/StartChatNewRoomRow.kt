/*
 * Draws one full-width, tappable row of a lazy list for starting a new room. invoke hosts the row
 * inside presentIn on the given composer and runs the stored action on each tap.
 */
package androidx.compose.material3.internal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text

/** The project's rows that run an action, merged: id 18 the start-chat screen's "new room" row. */
class StartChatNewRoomRow(private val id: Int, private val action: () -> Any?) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Neither scope, changed nor id is read here, so every instance draws the same row.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        presentIn(composer) {
            // clickable comes before padding, so the padded area is part of the tap target.
            Text(stringResource(R.string.amin_start_chat_new_room), Modifier.clickable { action() }.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp))
        }
    }
}
