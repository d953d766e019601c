/* Stand-in for Firebase sessions' EventGDTLogger's private event encoder, which no public member returns. */
package com.google.firebase.sessions;

import java.lang.reflect.Method;

public final class EventGDTLoggerCallbacks {

    private EventGDTLoggerCallbacks() {
    }

    /** The session event as the bytes the logger sends. */
    public static byte[] encode(EventGDTLogger logger, SessionEvent event) {
        try {
            Method method = EventGDTLogger.class.getDeclaredMethod("encode", SessionEvent.class);
            method.setAccessible(true);
            return (byte[]) method.invoke(logger, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
