/*
 * Renders the list item shown when a search finds nothing: a padded column with a message built
 * from the query, and a button whose tap runs the given callback and drops its result.
 */
package io.element.android.features.home.impl.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton

/** What a search that found nothing shows: the query, and a button that runs [onClick]. */
class GlobalSearchNoResultsItem(private val query: String, private val onClick: () -> Any?) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        presentIn(composer) {
            Column(Modifier.padding(16.dp)) {
                // The query fills the string resource's placeholder, so the message names what was
                // searched for.
                Text(stringResource(R.string.amin_search_no_results, query))
                TextButton(stringResource(R.string.action_clear), { onClick() })
            }
        }
    }
}
