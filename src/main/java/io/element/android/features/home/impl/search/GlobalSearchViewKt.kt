package io.element.android.features.home.impl.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text

/** The search list's items that capture nothing. */
object GlobalSearchViewKt {
    /** With a blank query and no searches made before. */
    val `_lambda$_410471636`: @Composable LazyItemScope.() -> Unit = { Text(stringResource(R.string.amin_search_no_history), Modifier.padding(16.dp)) }

    /** The heading above the messages found. */
    val `lambda$1060810712`: @Composable LazyItemScope.() -> Unit = { Text(stringResource(R.string.amin_search_messages), Modifier.padding(16.dp)) }
}
