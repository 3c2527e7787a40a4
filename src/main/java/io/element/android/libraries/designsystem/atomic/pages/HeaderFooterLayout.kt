package io.element.android.libraries.designsystem.atomic.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A page of three parts: [header] on top, [content] in the room left (scrolling when [isScrollable]) and [footer]
 * at the bottom, all inside [contentPadding] and spaced apart.
 */
@Composable
fun HeaderFooterLayout(
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
    isScrollable: Boolean,
    contentPadding: PaddingValues,
    modifier: Modifier,
    footer: @Composable () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize().padding(contentPadding), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        header()
        val scroll = if (isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
        Column(modifier = Modifier.weight(1f).fillMaxWidth().then(scroll)) { content() }
        footer()
    }
}
