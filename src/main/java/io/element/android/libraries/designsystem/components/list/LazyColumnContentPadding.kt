package io.element.android.libraries.designsystem.components.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** The padding of a scrolling page's content: room above the first item, and below the last over the navigation bar. */
@Composable
fun getLazyColumnContentPadding(): PaddingValues =
    PaddingValues(top = 16.dp, bottom = 16.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
