/* Stand-in for Tink's Hkdf.computeHkdf under its shipped name (RFC 5869 with the named MAC), held in VpnDaoImpl's library part. */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HKDF extract then expand; unlike Tink, it does not check that size stays within 255 MAC lengths.
 */
public final class g02 {
    public static byte[] j(String macAlgorithm, byte[] ikm, byte[] salt, byte[] info, int size) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(new SecretKeySpec(salt == null || salt.length == 0 ? new byte[mac.getMacLength()] : salt, macAlgorithm));
        byte[] prk = mac.doFinal(ikm);
        mac.init(new SecretKeySpec(prk, macAlgorithm));
        byte[] out = new byte[size];
        byte[] block = new byte[0];
        int done = 0;
        for (int counter = 1; done < size; counter++) {
            mac.update(block);
            mac.update(info);
            mac.update((byte) counter);
            block = mac.doFinal();
            int n = Math.min(block.length, size - done);
            System.arraycopy(block, 0, out, done, n);
            done += n;
        }
        return out;
    }
}
