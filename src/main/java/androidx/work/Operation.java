package androidx.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.Composer;

import io.element.android.features.rageshake.api.screenshot.TakeScreenshotKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The project's class under WorkManager's name (WorkManager is not on the class path): its State holds the rageshake's
 * screenshot step, in the compiled shape a merged lambda calls it in, and the opening of a link of the app.
 */
public interface Operation {
    final class State {
        private State() {
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static void TakeScreenshot(Function1 onScreenshot, Composer composer, int changed) {
            TakeScreenshotKt.TakeScreenshot(onScreenshot, composer, changed);
        }

        /** Opens url in a browser over activity; darkTheme is the app's theme, which a plain browser view does not take. */
        public static void openUrlInChromeCustomTab(Activity activity, boolean darkTheme, String url) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
