/* Stand-in for Tink's KeyTemplate proto (type URL, key format, output prefix), as FeatureAdapter's library part names it. */
package unnamed;

public class KeyRequest {
    public String typeUrl;
    public OutputPrefixType outputPrefixType = OutputPrefixType.TINK;

    public OutputPrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
