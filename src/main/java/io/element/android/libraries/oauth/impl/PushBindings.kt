package io.element.android.libraries.oauth.impl

import android.content.SharedPreferences
import io.element.android.libraries.core.meta.BuildMeta

/** The actions of the app's notification buttons, each prefixed with the application's name so that they stay the app's own. */
class NotificationActionIds(private val buildMeta: BuildMeta)

/** The push gateway that Firebase push keys are registered with, as the enterprise settings in [enterpriseService] say. */
class DefaultFirebaseGateway(private val enterpriseService: Any)

/** Keeps the Firebase push token in [sharedPreferences]. */
class SharedPreferencesFirebaseStore(private val sharedPreferences: SharedPreferences)
