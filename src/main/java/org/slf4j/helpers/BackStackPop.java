package org.slf4j.helpers;

import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.operation.PopKt;

/** The project's back-stack helper under this name: the navigation actions go back through it. */
public final class BackStackPop {
    private BackStackPop() {
    }

    /** Removes the top target of [backStack], so that the screen under it shows again. */
    public static <T> void pop(BackStack<T> backStack) {
        PopKt.pop(backStack);
    }
}
