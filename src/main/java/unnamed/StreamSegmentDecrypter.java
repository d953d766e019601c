/*
 * Declares two void methods over ByteBuffer arguments, so results can only come back through those
 * arguments or an implementation's own state.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Both methods report failure by throwing GeneralSecurityException.
 */
public interface StreamSegmentDecrypter {
    void n(ByteBuffer aad, byte[] allocationAdditionalData) throws GeneralSecurityException;

    void t(ByteBuffer segment, int segmentNumber, boolean lastSegment, ByteBuffer plaintext) throws GeneralSecurityException;
}
