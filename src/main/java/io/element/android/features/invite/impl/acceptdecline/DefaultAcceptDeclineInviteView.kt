package io.element.android.features.invite.impl.acceptdecline

/** Shows the accept and decline dialogs of an invite. */
class DefaultAcceptDeclineInviteView
