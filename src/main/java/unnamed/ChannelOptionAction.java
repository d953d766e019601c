package unnamed;

/** One option of the live screen's settings menu (ClickHandler kind 0): picks the value at this position. */
public interface ChannelOptionAction {
    void select(int position);
}
