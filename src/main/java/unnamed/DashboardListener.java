package unnamed;

/** Marks the dashboard screen; it declares nothing to implement. */
public interface DashboardListener {
}
