/* Stand-in for a Glide model-loader data fetcher (its model, its id, a model mapped to text), implemented by FeatureAdapter's library part. */
package unnamed;

public interface ModelLoader {
    Object getModel(int index);

    String getId();

    String asString(Object value);
}
