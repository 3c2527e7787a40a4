/*
 * Declares a class holding an Android Context and no members.
 */
package io.element.android.libraries.pushproviders.firebase

import android.content.Context

class DefaultIsPlayServiceAvailable(
    private val context: Context,
)
