package io.element.android.libraries.slashcommands.impl

/** Runs the slash commands of the message composer in the room they are typed in. */
class DefaultSlashCommandService
