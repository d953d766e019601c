/* Stand-in for Tink's EngineFactory (CIPHER b, MAC c) under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class hf0 {
    public static final hf0 b = new hf0(0);
    public static final hf0 c = new hf0(1);

    public final hf0 a = this;
    public final int kind;

    hf0(int kind) {
        this.kind = kind;
    }

    public Object j(String algorithm) throws GeneralSecurityException {
        return kind == 0 ? Cipher.getInstance(algorithm) : Mac.getInstance(algorithm);
    }
}
