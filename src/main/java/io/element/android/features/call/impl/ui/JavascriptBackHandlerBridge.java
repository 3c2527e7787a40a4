/*
 * Lets page script in a WebView trigger a Kotlin callback: once this object is registered on a
 * WebView, a script call to onBackPressed runs the stored function.
 */
package io.element.android.features.call.impl.ui;

import android.webkit.JavascriptInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JavascriptBackHandlerBridge {
    public final Function0<Unit> callback;

    public JavascriptBackHandlerBridge(Function0<Unit> callback) {
        this.callback = callback;
    }

    /**
     * Script calls arrive on the thread the WebView uses for JavaScript, not necessarily the main
     * thread.
     */
    @JavascriptInterface
    public final void onBackPressed() {
        this.callback.invoke();
    }
}
