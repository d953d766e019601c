/*
 * Single-method callback that receives a new value as an untyped Object.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(Object newValue);
}
