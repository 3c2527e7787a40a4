package androidx.work;

import androidx.compose.runtime.Composer;

import io.element.android.features.rageshake.api.screenshot.TakeScreenshotKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The project's class under WorkManager's name (WorkManager is not on the class path): its State holds the rageshake's
 * screenshot step, in the compiled shape a merged lambda calls it in.
 */
public interface Operation {
    final class State {
        private State() {
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static void TakeScreenshot(Function1 onScreenshot, Composer composer, int changed) {
            TakeScreenshotKt.TakeScreenshot(onScreenshot, composer, changed);
        }
    }
}
