package io.element.android.features.roomdetails.impl;

import com.bumble.appyx.core.plugin.Plugin;

/**
 * The callback that a room's flow hands to the messages flow it opens; {@code $r8$classId} tells which flow built
 * it (0: the room details flow, others: the joined room's flow, whose room details the messages flow may open), and
 * {@code this$0} is that flow.
 */
public final class MessagesFlowCallback implements Plugin {
    public final int $r8$classId;
    public final Object this$0;

    public MessagesFlowCallback(int classId, Object flow) {
        this.$r8$classId = classId;
        this.this$0 = flow;
    }
}
