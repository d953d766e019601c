/*
 * Abstract subclass of BaseDelegate that declares no members itself.
 */
package unnamed;

public abstract class AbstractDelegate extends BaseDelegate {
}
