/* Stand-in for Google datatransport's EventStore (where events wait for upload), as PlayerCallbackHandler's library part names it. */
package unnamed;

public interface ItemModel {
}
