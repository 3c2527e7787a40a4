package coil3.util;

import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.operation.PushKt;

/** The project's back-stack helper under this name: the navigation actions push their targets through it. */
public final class BackStackPush {
    private BackStackPush() {
    }

    /** Puts [target] on top of [backStack], so that its screen shows. */
    public static <T> void push(BackStack<T> backStack, T target) {
        PushKt.push(backStack, target);
    }
}
