/* Stand-in for Tink's OutputPrefixType proto enum, as FeatureAdapter's library part (Tink's KeysetManager) names it. */
package unnamed;

public enum OutputPrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY
}
