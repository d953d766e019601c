/*
 * Callback interface with a single no-argument onCreate method and no result.
 */
package unnamed;

public interface CreateCallback {
    public void onCreate();
}
