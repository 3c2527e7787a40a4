package io.element.android.libraries.designsystem.utils.snackbar

/** The app's queue of snackbar messages, shown one after the other. */
class SnackbarDispatcher
