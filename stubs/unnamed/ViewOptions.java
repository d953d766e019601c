/* Stand-in for appcompat's MenuBuilder (the menu a menu callback or presenter is given), as the library parts of the merged classes name it. */
package unnamed;

public class ViewOptions {
}
