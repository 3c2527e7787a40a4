/*
 * Runs as a coroutine body that, for effect id 12, tells a biometric set-up node's callback that
 * the biometric step is done, but only when the captured set-up state says so. create builds a
 * fresh copy bound to a new continuation, invoke creates that copy and runs it, and invokeSuspend
 * does the work.
 */
package io.element.android.features.ftue.impl;

import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode;
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend effect bodies merged into one class: id picks the body. 12: once the biometric step is
 * done, the set-up flow is told.
 */
public final class BiometricSetupDoneEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    private final Object captured;
    private final Object node;
    private final int id;

    public BiometricSetupDoneEffect(Object captured, Object node, Continuation completion, int id) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, completion);
        this.captured = captured;
        this.node = node;
        this.id = id;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets its own instance with the same captured values and id but the new
        // completion.
        return new BiometricSetupDoneEffect(captured, node, completion, id);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BiometricSetupDoneEffect) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        // Any other id throws, e.g. id 7 gives "Unknown effect 7".
        if (id != 12) {
            throw new IllegalArgumentException("Unknown effect " + id);
        }
        // captured must be a SetupBiometricState and node a SetupBiometricNode, or the casts throw
        // ClassCastException.
        if (((SetupBiometricState) captured).isBiometricSetupDone) {
            ((SetupBiometricNode) node).callback.onBiometricSetupDone();
        }
        return Unit.INSTANCE;
    }
}
