package io.element.android.libraries.pushproviders.firebase

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Stand-in for the Firebase Cloud Messaging service: push messaging is a device service that is not rebuilt
 * (GUIDE 7), so this is a plain Android Service that no message reaches. It keeps the fields that the app
 * graph's inject(...) sets; the graph binds no push parser nor new-installation-id handler.
 */
class VectorFirebaseMessagingService : Service() {
    lateinit var pushHandler: DefaultPushHandler
    lateinit var fetchPushForegroundServiceManager: DefaultFetchPushForegroundServiceManager
    lateinit var coroutineScope: CoroutineScope

    override fun onBind(intent: Intent?): IBinder? = null
}
