/*
 * Lets one class stand for several zero-argument function references: the constructor stores an id
 * beside the usual reference metadata, and invoke switches on that id to cast the bound receiver
 * and call one method on it, then returns Unit.
 */
package io.element.android.features.location.impl.show;

import com.bumble.appyx.core.node.Node;

import io.element.android.features.lockscreen.impl.settings.SetupDoneCallback;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function references to no-argument methods, merged into one class: id picks the method called
 * on the bound receiver. 15, 18: Node.navigateUp; 16: navigateToSetupPin; 17:
 * navigateToSetupDuress; 19: onDone.
 */
public final class NoArgMethodReference extends FunctionReferenceImpl implements Function0 {
    /**
     * Set once at construction; it alone decides which cast and call invoke makes.
     */
    private final int id;

    public NoArgMethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        // FunctionReferenceImpl keeps the bound object in its receiver field, which invoke reads.
        super(arity, receiver, owner, name, signature, flags);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // The receiver must be of the type its id expects, or the cast throws ClassCastException.
        switch (id) {
            case 15:
            case 18:
                ((Node) receiver).navigateUp();
                break;
            case 16:
                ((LockScreenSettingsCallback) receiver).navigateToSetupPin();
                break;
            case 17:
                ((LockScreenSettingsCallback) receiver).navigateToSetupDuress();
                break;
            case 19:
                ((SetupDoneCallback) receiver).onDone();
                break;
            default:
                // An unknown id is not rejected by the constructor; it fails only when the
                // reference is called.
                throw new IllegalArgumentException("Unknown function reference " + id);
        }
        // Returning Unit lets the reference stand in wherever a no-argument lambda returning Unit
        // is expected.
        return Unit.INSTANCE;
    }
}
