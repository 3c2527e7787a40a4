/*
 * Hides a bottom sheet in a coroutine and reports when that ends.
 */
@file:JvmName("IconKt")
@file:JvmMultifileClass
@file:OptIn(ExperimentalMaterial3Api::class)

package io.element.android.libraries.designsystem.theme.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides [sheetState] in [scope], then runs [onHidden]. */
fun hide(sheetState: SheetState, scope: CoroutineScope, onHidden: (Throwable?) -> Unit) {
    // onHidden runs once the job ends. It gets null on success, or the cause if the job was
    // cancelled or failed.
    scope.launch { sheetState.hide() }.invokeOnCompletion(onHidden)
}
