package io.element.android.libraries.matrixmedia.impl

import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/** Keeps one image loader per signed-in session, made by [imageLoaderFactory]; [sessionObserver] tells when a session ends. */
class DefaultImageLoaderHolder(
    private val imageLoaderFactory: Any,
    private val sessionObserver: DefaultSessionObserver,
)
