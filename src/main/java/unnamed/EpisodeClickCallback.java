package unnamed;

/** The screen an episode grid (EpisodeAdapter) belongs to, for a tap on an episode. */
public interface EpisodeClickCallback {
}
