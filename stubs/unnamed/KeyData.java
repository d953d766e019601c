/* Stand-in for Tink's KeyData.KeyMaterialType, as FragmentDelegate's library part names it. */
package unnamed;

public final class KeyData {
}
