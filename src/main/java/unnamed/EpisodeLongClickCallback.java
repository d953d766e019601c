package unnamed;

/** The screen an episode grid (EpisodeAdapter) belongs to, for a long press on an episode. */
public interface EpisodeLongClickCallback {
}
