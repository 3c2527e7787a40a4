package io.element.android.libraries.deeplink.impl.usecase

import android.app.Activity
import android.content.Intent
import dev.zacsweers.metro.Provider
import dz.nextbit.amin.R
import io.element.android.libraries.matrix.impl.RustMatrixClient

/**
 * Shares an invitation to chat with the user: a text with the link to the user's profile. The
 * dependencies (client, strings, permalink builder, build meta) are kept as the providers the graph
 * hands over.
 */
class DefaultInviteFriendsUseCase(
    private val matrixClient: Provider<*>,
    private val stringProvider: Provider<*>,
    private val permalinkBuilder: Provider<*>,
    private val buildMeta: Provider<*>,
) {
    /** Opens the share sheet from [activity] with the signed-in user's handle and profile link. */
    fun execute(activity: Activity) {
        val localpart = (matrixClient.invoke() as RustMatrixClient).sessionId.value.removePrefix("@").substringBefore(':')
        val text = activity.getString(R.string.amin_my_code_share_text, "\u2066@$localpart\u2069") + "\nhttps://profiles.example/u/$localpart"
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }
}
