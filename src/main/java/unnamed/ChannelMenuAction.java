package unnamed;

/** The recently-watched channel options (jump to category, delete record): the row and its menu. */
public final class ChannelMenuAction {

    public final int position;
    public final int kind;
    /** The channel row's long-press listener (its owner is the channel list). */
    public final Object holder;

    public ChannelMenuAction(int position, int kind, Object holder) {
        this.position = position;
        this.kind = kind;
        this.holder = holder;
    }
}
