package kotlin.reflect.jvm.internal.impl.types;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's attribute set under this name: attributes stored by the index of their kind, read by the
 * merged accessor GraphemeMatcher$1 (classId 5). kotlin-reflect is not on the class path.
 */
public final class TypeAttributes {
    public final List<Object> arrayMap = new ArrayList<>();
}
