/* Stand-in for AndroidX core's ContentInfoCompat builder (before API 31), as PlayerCallbackHandler's library part names it. */
package unnamed;

public class clipDataBuilderLegacy extends clipDataBuilder {
}
