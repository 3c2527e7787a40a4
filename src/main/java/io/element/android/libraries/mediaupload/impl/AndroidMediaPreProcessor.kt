/*
 * Holds a context, coroutine dispatchers and four helpers typed only as Any, as public properties,
 * and defines no methods.
 */
package io.element.android.libraries.mediaupload.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers

class AndroidMediaPreProcessor(
    val context: Context,
    val sdkIntHelper: Any,
    val dispatchersHelper: Any,
    val audioHelper: Any,
    val coroutineDispatchers: CoroutineDispatchers,
    val knockHelper: Any,
)
