package dz.nextbit.amin.merged;

import io.element.android.libraries.androidutils.diff.DiffCacheInvalidator;
import io.element.android.libraries.androidutils.diff.MutableListDiffCache;

import java.util.List;

/**
 * The project's merged class that the first commit names {@code okio.Path$Companion} (okio's own Path.Companion is on
 * the class path): the default diff-cache invalidator, which drops the cached items a change touches, and a holder of
 * up to four values for the graph.
 */
public final class Path$Companion implements DiffCacheInvalidator<Object> {
    public final Object delegate;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public Path$Companion() {
        this(null);
    }

    public Path$Companion(Object delegate) {
        this(delegate, null, null, null);
    }

    public Path$Companion(Object delegate, Object second, Object third, Object fourth) {
        this.delegate = delegate;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onChanged(int position, int count, MutableListDiffCache<Object> cache) {
        List<Object> list = cache.getMutableList();
        for (int i = position; i < position + count; i++) {
            list.set(i, null);
        }
    }

    @Override
    public void onInserted(int position, int count, MutableListDiffCache<Object> cache) {
        List<Object> list = cache.getMutableList();
        for (int i = 0; i < count; i++) {
            list.add(position, null);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition, MutableListDiffCache<Object> cache) {
        List<Object> list = cache.getMutableList();
        list.add(toPosition, list.remove(fromPosition));
    }

    @Override
    public void onRemoved(int position, int count, MutableListDiffCache<Object> cache) {
        List<Object> list = cache.getMutableList();
        for (int i = 0; i < count; i++) {
            list.remove(position);
        }
    }
}
