package androidx.work

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** The project's holder under this name (WorkManager is not on the class path): opening a link of the app. */
interface Operation {
    object State {
        /** Opens [url] in a browser over [activity]; [darkTheme] is the app's theme, which a plain browser view does not take. */
        fun openUrlInChromeCustomTab(activity: Activity, darkTheme: Boolean, url: String) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
