/*
 * Resolves a primitive through the delegate lookup, trying named security providers in a fixed
 * order and returning the first instance that succeeds. Names not installed are dropped via
 * Security.getProvider. Mode 0 falls back to the default provider when all fail; any other mode
 * adds Conscrypt to the list and throws instead.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;

public final class ProviderFallback implements PrimitiveFetcher {
  public final int mode;
  public final ProviderLookup delegate;

  public ProviderFallback(ProviderLookup delegate, int mode) {
    this.mode = mode;
    this.delegate = delegate;
  }

  @Override
  public Object getPrimitive(String value) throws GeneralSecurityException {
    // Only mode 0 has a default-provider fallback; every other mode uses the stricter list.
    switch (mode) {
      case 0:
        {
          // prefer GMSCore, then system
          String providers[] = {
            "GmsCore_OpenSSL", "AndroidOpenSSL"
          };
          ArrayList<Provider> providerList = new ArrayList<Provider>();
          for (int i = 0; i < providers.length; i++) {
            Provider provider = Security.getProvider(providers[i]);
            // getProvider returns null for a name that is not installed, so only present providers
            // are tried.
            if (provider != null) {
              providerList.add(provider);
            }
          }
          Object firstPrimitive = null;
          Exception firstException = null;

          // try each installed provider in order
          for (Provider p : providerList) {
            try {
              firstPrimitive = delegate.getInstance(value, p);
              return firstPrimitive;
            } catch (Exception e) {
              // Only the first failure is kept; later ones are discarded.
              if (firstException == null) {
                firstException = e;
              }
            }
          }

          // none of them worked, fall back to the default provider
          return delegate.getInstance(value, /* provider= */ null);
        }
      default:
        {
          // prefer GMSCore, then system, then Conscrypt
          String providers[] = {
            "GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"
          };
          ArrayList<Provider> providerList = new ArrayList<Provider>();
          for (int i = 0; i < providers.length; i++) {
            Provider provider = Security.getProvider(providers[i]);
            if (provider != null) {
              providerList.add(provider);
            }
          }
          Exception firstException = null;

          for (Provider p : providerList) {
            try {
              return delegate.getInstance(value, p);
            } catch (Exception e) {
              if (firstException == null) {
                firstException = e;
              }
            }
          }
          // Carries the first failure as cause; if none of the named providers is installed, the
          // loop never runs and the cause is null.
          throw new GeneralSecurityException("No good Provider found.", firstException);
        }
    }
  }
}
