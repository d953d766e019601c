/*
 * Marker interface: a ServiceProvider subtype that declares no members of its own.
 */
package unnamed;

public interface Storage extends ServiceProvider {
}
