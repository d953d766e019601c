/* Stand-in for Tink's KeyData proto (type URL, serialized key, key material type) and its builder, as FragmentDelegate's library part names it. */
package unnamed;

public final class KeyProto {
    public String typeUrl;
    public ByteString value;
    public KeyData keyMaterialType;

    public static AbstractNode newBuilder() {
        return new AbstractNode(new KeyProto());
    }

    public static void setTypeUrl(KeyProto proto, String typeUrl) {
        proto.typeUrl = typeUrl;
    }

    public static void setValue(KeyProto proto, ByteString value) {
        proto.value = value;
    }

    public static void setKeyMaterialType(KeyProto proto, KeyData keyMaterialType) {
        proto.keyMaterialType = keyMaterialType;
    }
}
