package io.element.android.x

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.x.amin.AminUpdater

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's startup hooks (the app graph's appStartupHooks() once it is bound): the updater checks on each resume.
        AminUpdater().onAppStartup(this)
        setContent {
            Surface { Text(stringResource(R.string.app_name)) }
        }
    }
}
