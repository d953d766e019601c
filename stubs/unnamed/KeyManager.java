/* Stand-in for Tink's KeyTypeManager (its primitive factories, key factory, key type and key material type), as FragmentDelegate's library part names it. */
package unnamed;

public abstract class KeyManager {
    public Object primitiveFactories;

    public abstract KeyOperation keyFactory();

    public abstract String getKeyType();

    public abstract KeyData getKeyMaterialType();
}
