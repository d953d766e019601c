/* Stand-in for Tink's Registry as FeatureAdapter's library part calls it: no key manager is registered in this build. */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyTemplateRegistry {

    private KeyTemplateRegistry() {
    }

    public static KeyProto newKeyData(KeyRequest request) throws GeneralSecurityException {
        throw new GeneralSecurityException("No key manager found for key type " + request.typeUrl);
    }
}
