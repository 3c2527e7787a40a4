package io.element.android.libraries.matrix.impl.permalink

/** Makes `https://matrix.to` permalinks to users, rooms and events. */
class DefaultPermalinkBuilder
