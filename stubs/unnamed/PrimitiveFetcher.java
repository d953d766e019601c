/* Stand-in for Tink's EngineFactory engine wrapper (a JCE primitive by algorithm name), implemented by ProviderFallback and FeatureAdapter's library part. */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFetcher {
    Object getPrimitive(String algorithm) throws GeneralSecurityException;
}
