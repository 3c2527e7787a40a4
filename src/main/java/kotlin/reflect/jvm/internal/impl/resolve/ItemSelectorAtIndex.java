package kotlin.reflect.jvm.internal.impl.resolve;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** The project's per-position selectors of a list, merged (ids 21, 22): what the selector gives the item at the index. */
public final class ItemSelectorAtIndex implements Function1<Integer, Object> {
    private final int id;
    private final Function1<Object, Object> selector;
    private final List<?> items;

    @SuppressWarnings("unchecked")
    public ItemSelectorAtIndex(int id, Function1<?, ?> selector, List<?> items) {
        this.id = id;
        this.selector = (Function1<Object, Object>) selector;
        this.items = items;
    }

    @Override
    public Object invoke(Integer index) {
        return selector.invoke(items.get(index));
    }
}
