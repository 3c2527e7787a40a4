package io.element.android.features.login.impl.screens.classic.root

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.components.async.AsyncLoading

/** The first screen of the classic sign-in flow ([RootNode]): it waits while the flow finds where to go. */
@Composable
fun RootView(modifier: Modifier = Modifier) {
    AsyncLoading(modifier.fillMaxSize())
}
