package com.evlalin.player.utility;

import android.util.Log;

/**
 * JNI bridge to the app's native decryption library. The library itself is not part of this
 * source tree; without it every call throws UnsatisfiedLinkError, which the callers handle.
 */
public final class NativeCrypto {

    static {
        try {
            System.loadLibrary("native-lib");
        } catch (Throwable t) {
            Log.w("NativeCrypto", "native library not loaded: " + t.getMessage());
        }
    }

    public static native String decryptSafe(String cipherText, String key);
}
