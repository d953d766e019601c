package unnamed;

/** The networks a download request may use (Fetch2's NetworkType). */
public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED
}
