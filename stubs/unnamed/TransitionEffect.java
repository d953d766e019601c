/* Stand-in for androidx.fragment's transition effect (a special effect that ends with complete()). */
package unnamed;

public interface TransitionEffect {
    void complete();
}
