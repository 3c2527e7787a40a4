package io.element.android.services.toolbox.impl.strings

import android.content.res.Resources

/** The app's strings, from its [resources]. */
class AndroidStringProvider(private val resources: Resources)
