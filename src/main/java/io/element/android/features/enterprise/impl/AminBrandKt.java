/*
 * Brand constants set up once, when the class loads: a generic account provider for a fixed server
 * name, and semantic colors that are created lazily.
 */
package io.element.android.features.enterprise.impl;

import com.bumble.appyx.core.node.AminSemanticColorsFactory;

import io.element.android.libraries.matrix.api.accountprovider.AccountProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AminBrandKt {
    public static final AccountProvider.Generic aminAccountProvider;
    public static final Lazy aminSemanticColors$delegate;

    static {
        AccountProvider.Generic accountProvider$Generic = new AccountProvider.Generic("matrix.example");
        aminAccountProvider = accountProvider$Generic;
        // The colors are built only on the first getValue call, such as the one in
        // DefaultEnterpriseService, and that same instance is reused afterwards.
        aminSemanticColors$delegate = LazyKt.lazy(new AminSemanticColorsFactory(25));
    }
}
