package io.element.android.features.location.impl.live

class DefaultActiveLiveLocationShareManager
