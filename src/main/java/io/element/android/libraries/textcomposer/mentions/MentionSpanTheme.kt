package io.element.android.libraries.textcomposer.mentions

class MentionSpanTheme
