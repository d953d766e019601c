package unnamed;

/** The screen the season chips (SeasonAdapter) belong to: a tap loads that season's episodes (ClickHandler). */
public interface SeasonClickListener {
}
