/*
 * Enterprise service that holds a JSON provider, coroutine dispatchers and a RoomSyncSubscriber
 * stored in the field temporaryMatrixClientFactory. Its static method reads the brand's lazily
 * built light and dark semantic colors and wraps them in a flow.
 */
package io.element.android.features.enterprise.impl;

import io.element.android.compound.colors.SemanticColorsLightDark;
import io.element.android.libraries.androidutils.json.DefaultJsonProvider;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DefaultEnterpriseService {
    public final DefaultJsonProvider jsonProvider;
    public final CoroutineDispatchers dispatchers;
    public final RoomSyncSubscriber temporaryMatrixClientFactory;

    public DefaultEnterpriseService(RoomSyncSubscriber roomSyncSubscriber, DefaultJsonProvider defaultJsonProvider, CoroutineDispatchers coroutineDispatchers) {
        this.temporaryMatrixClientFactory = roomSyncSubscriber;
        this.jsonProvider = defaultJsonProvider;
        this.dispatchers = coroutineDispatchers;
    }

    /**
     * The first call triggers creation of the colors through the Lazy delegate, and later calls
     * reuse that instance. Each returned flow emits that one value and then completes.
     */
    public static Flow semanticColorsFlow_kMou0KU() {
        SemanticColorsLightDark semanticColorsLightDark = (SemanticColorsLightDark) AminBrandKt.aminSemanticColors$delegate.getValue();
        return FlowKt.flowOf(semanticColorsLightDark);
    }
}
