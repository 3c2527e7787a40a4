package io.element.android.x

import android.app.Application

class ElementXApplication : Application()
