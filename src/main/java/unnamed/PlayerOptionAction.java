package unnamed;

/** One option of the player's settings menu (ClickHandler kind 1): picks the value at this position. */
public interface PlayerOptionAction {
    void select(int position);
}
