/*
 * Marker type that extends BaseStore without adding members.
 */
package unnamed;

public interface SharedStore extends BaseStore {
}
