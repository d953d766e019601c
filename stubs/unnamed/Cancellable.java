/* Stand-in for library lifecycle callbacks (cancel, detach, leanback's guided-step check), implemented by FeatureAdapter's library part. */
package unnamed;

public interface Cancellable {
    void cancel();

    void onDetached();

    void checkGuidedStep();
}
