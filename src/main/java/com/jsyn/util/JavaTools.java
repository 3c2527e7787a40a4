package com.jsyn.util;

import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.operation.NewRootKt;

/** The project's static helper kept under this name: a flow's back-stack reset. */
public final class JavaTools {
    private JavaTools() {
    }

    /** Replaces the whole back stack with {@code target} as its only element. */
    public static <T> void newRoot(BackStack<T> backStack, T target) {
        NewRootKt.newRoot(backStack, target);
    }
}
