package unnamed;

/** The dashboard's catalogue load task (its movie catalogue step reports back through ResultRunnable kind 5). */
public final class DashboardTask {

    /** The dashboard's catalogue load (it holds the dashboard fragment). */
    public LiveCategoriesResponseListener holder;
}
