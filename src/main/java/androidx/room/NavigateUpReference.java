package androidx.room;

import com.bumble.appyx.core.node.Node;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The app's own class under a library's name: a reference to a no-argument function of its receiver, as
 * AccountDeactivationNode uses it for navigateUp (classId 15). Invoking it navigates the receiving node up.
 */
public final class NavigateUpReference extends FunctionReferenceImpl implements Function0 {
    public final /* synthetic */ int classId;

    public NavigateUpReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int classId) {
        super(arity, receiver, owner, name, signature, flags);
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        ((Node) this.receiver).navigateUp();
        return Unit.INSTANCE;
    }
}
