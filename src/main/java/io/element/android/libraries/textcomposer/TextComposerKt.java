package io.element.android.libraries.textcomposer;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The composer's reply header in the compiled shape a merged lambda calls it in. */
public final class TextComposerKt {
    private TextComposerKt() {
    }

    public static void ReplyToModeView(InReplyToDetails inReplyTo, boolean hideImage, Function0<Unit> onClearReply, Modifier modifier,
            Composer composer, int changed) {
        ReplyToModeViewKt.ReplyToModeView(inReplyTo, hideImage, onClearReply, modifier, composer, changed);
    }
}
