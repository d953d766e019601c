package unnamed;

/** The screen an episode list belongs to (SeasonActivity). */
public interface SeasonHost {
}
