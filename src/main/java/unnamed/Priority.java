package unnamed;

/** The priority of a download request (Fetch2's Priority). */
public enum Priority {
    LOW, NORMAL, HIGH
}
