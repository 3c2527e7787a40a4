package io.element.android.libraries.oauth.impl

/** Carries the result of an OAuth sign-in in the browser back to the login screens. */
class DefaultOAuthActionFlow
