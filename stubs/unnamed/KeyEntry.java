/* Stand-in for Tink's Keyset.Key proto (key data, id, status, output prefix) and its builder setters, as FeatureAdapter's library part names it. */
package unnamed;

public final class KeyEntry {
    public KeyProto keyData;
    public int keyId;
    public boolean enabled;
    public OutputPrefixType outputPrefixType;

    public int getKeyId() {
        return keyId;
    }

    public static AbstractNode newBuilder() {
        return new AbstractNode(new KeyEntry());
    }

    public static void setKeyData(KeyEntry key, KeyProto keyData) {
        key.keyData = keyData;
    }

    public static void setKeyId(KeyEntry key, int keyId) {
        key.keyId = keyId;
    }

    public static void setEnabled(KeyEntry key) {
        key.enabled = true;
    }

    public static void setOutputPrefixType(KeyEntry key, OutputPrefixType outputPrefixType) {
        key.outputPrefixType = outputPrefixType;
    }
}
