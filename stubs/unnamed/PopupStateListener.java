/* Stand-in for material's dropdown end icon's popup dismiss listener (its icon delegate). */
package unnamed;

public class PopupStateListener {
    public Object iconDelegate;
}
