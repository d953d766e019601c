/* Stand-in for Tink's EngineFactory strategy (a JCE engine by algorithm name and provider), as FeatureAdapter's library part names it. */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface ProviderLookup {
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
