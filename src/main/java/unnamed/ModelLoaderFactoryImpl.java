/*
 * Builds a loader for a model according to the variant chosen at construction, ignoring both int
 * arguments. Variant 0 throws NoSuchMethodError on every call to build; variant 1 wraps a Source;
 * any other variant wraps a byte array.
 */
package unnamed;

public final class ModelLoaderFactoryImpl implements hk1 {

    public final int variant;

    public ModelLoaderFactoryImpl(int variant) {
        this.variant = variant;
    }

    @Override
    public final h20 build(int i, int i2, Object object) {
        switch (variant) {
            case 0:
                throw new NoSuchMethodError("This should never be called!");
            case 1:
                return new FeatureAdapter(11, (Source) object);
            default:
                return new ByteFetcher(12, (byte[]) object);
        }
    }

    @Override
    public String toString() {
        // Only variant 0 has a fixed name; the others use Object.toString.
        return variant == 0 ? "NULL_MODEL_LOADER" : super.toString();
    }
}
