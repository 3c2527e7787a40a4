package io.element.android.libraries.androidutils.json

/**
 * The app's JSON configuration, handed to the services that read or write JSON.
 */
class DefaultJsonProvider
