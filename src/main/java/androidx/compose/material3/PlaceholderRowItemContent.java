package androidx.compose.material3;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import io.element.android.libraries.designsystem.components.list.PlaceholderRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The project's lazy-list item contents merged under this name (id picks the body). 3: the placeholder row of a
 * list still loading, at [index].
 */
public final class PlaceholderRowItemContent implements Function3<LazyItemScope, Composer, Integer, Unit> {
    private final int index;
    private final int id;

    public PlaceholderRowItemContent(int index, int id) {
        this.index = index;
        this.id = id;
    }

    @Override
    public final Unit invoke(LazyItemScope scope, Composer composer, Integer changed) {
        if (id != 3) {
            throw new IllegalArgumentException("Unknown item content " + id);
        }
        PlaceholderRowKt.PlaceholderRow(index, composer, 0);
        return Unit.INSTANCE;
    }
}
