/* Stand-in for Tink's KeyTypeManager.KeyFactory (parse, validate and create a key from its format), as FragmentDelegate's library part names it. */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyOperation {
    KeyMessage parseKeyFormat(ByteString byteString) throws KeyParseException;

    void validateKeyFormat(KeyMessage keyFormat) throws GeneralSecurityException;

    KeyMessage createKey(KeyMessage keyFormat) throws GeneralSecurityException;
}
