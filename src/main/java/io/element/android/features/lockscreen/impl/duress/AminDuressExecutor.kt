package io.element.android.features.lockscreen.impl.duress

import android.content.Context
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager

/**
 * What entering the duress pattern does. The app's local data of the real account (its databases,
 * which hold the session store and the synced rooms) is deleted, so the screen that opens next
 * shows no real conversation, and the duress pattern becomes the unlock pattern, so that whoever
 * forced it out can unlock again with it. The duress store keeps the decoy account and the pending
 * alert tokens for the sign-in and the alerts that follow.
 */
class AminDuressExecutor(
    private val context: Context,
    private val pinCodeManager: DefaultPinCodeManager,
    private val duressStore: AminDuressStore,
) {
    suspend fun execute(pattern: String) {
        context.databaseList().forEach { context.deleteDatabase(it) }
        pinCodeManager.createPinCode(pattern)
    }
}
