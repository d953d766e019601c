/* Stand-in for Google datatransport's BackendRegistry (transport backends by name). */
package unnamed;

public interface BackendRegistry {
    Backend find(String name);
}
