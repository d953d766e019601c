package unnamed;

/** Decrypts the app's embedded strings: AppHelpers.decryptAesGcm, with "" when the text cannot be decrypted with the key. */
public final class CipherUtils {

    public static String decrypt(String cipherText, String key) {
        try {
            return AppHelpers.decryptAesGcm(cipherText, key);
        } catch (Exception e) {
            return "";
        }
    }
}
