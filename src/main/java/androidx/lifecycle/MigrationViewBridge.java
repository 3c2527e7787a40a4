package androidx.lifecycle;

import androidx.compose.runtime.Composer;

import io.element.android.features.migration.api.MigrationState;
import io.element.android.features.migration.impl.MigrationViewKt;

/** Lets the lowered {@link WeakReference#Render} call the migration screen's composable in its compiled shape. */
final class MigrationViewBridge {
    private MigrationViewBridge() {
    }

    /** Shows the migration screen for {@code state}; {@code changed} holds the state's change flags. */
    static void show(MigrationState state, Composer composer, int changed) {
        // The default mask 2 marks the modifier as not passed, so the view uses its default.
        MigrationViewKt.MigrationView(state, null, composer, changed, 2);
    }
}
