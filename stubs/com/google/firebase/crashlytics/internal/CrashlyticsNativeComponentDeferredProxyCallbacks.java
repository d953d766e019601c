/* Stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy's private step run when the native component arrives, which no public member runs. */
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

import java.lang.reflect.Method;

public final class CrashlyticsNativeComponentDeferredProxyCallbacks {

    private CrashlyticsNativeComponentDeferredProxyCallbacks() {
    }

    /** Hands the arrived native component to the proxy. */
    public static void onComponentAvailable(CrashlyticsNativeComponentDeferredProxy proxy, Provider provider) {
        try {
            Method method = CrashlyticsNativeComponentDeferredProxy.class.getDeclaredMethod("lambda$new$0", Provider.class);
            method.setAccessible(true);
            method.invoke(proxy, provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
