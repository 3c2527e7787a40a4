/*
 * Declares MediaPlayer as an interface with no members.
 */
package io.element.android.libraries.mediaplayer.api

interface MediaPlayer
