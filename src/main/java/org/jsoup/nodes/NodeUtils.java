/*
 * Holds two unrelated static helpers with no shared state: one builds a single-bit event mask for
 * a runtime event kind, the other passes a confirmation dialog's arguments on to the design
 * system's composable.
 */
package org.jsoup.nodes;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.maplibre.nativeffi.runtime.RuntimeEventMask;

/**
 * The project's merged class under this name: the event mask of one runtime event kind, and the design system's
 * confirmation dialog.
 */
public final class NodeUtils {
    /**
     * Kind k sets bit k: kind 3 gives 1L << 3 = 8. A Java long shift uses only the low six bits of
     * k, so kinds 0 to 63 give distinct bits and kind 64 gives 1 again.
     */
    public static RuntimeEventMask of_3El_kpE(int kind) {
        return new RuntimeEventMask(1L << kind);
    }

    public static void ConfirmationDialog(String content, Function0 onSubmitClick, Function0 onDismiss, Modifier modifier,
            String title, String submitText, String cancelText, boolean destructiveSubmit, String thirdButtonText,
            Function0 onCancelClick, Function0 onThirdButtonClick, Function2 icon, Composer composer, int changed,
            int changed1, int defaults) {
        // Every argument, including the Compose bookkeeping ints changed, changed1 and defaults,
        // is passed through unchanged and in the same order.
        ConfirmationDialogKt.ConfirmationDialog(content, onSubmitClick, onDismiss, modifier, title, submitText, cancelText,
                destructiveSubmit, thirdButtonText, onCancelClick, onThirdButtonClick, icon, composer, changed, changed1, defaults);
    }
}
