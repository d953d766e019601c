package unnamed;

/** One tile of the settings screen: its key, icon, title, the summary shown under it and its click action. */
public final class SettingItem {
    public final String key;
    public final int icon;
    public final int title;
    public final Runnable action;
    public String summary;

    public SettingItem(String key, int icon, int title, Runnable action) {
        this.key = key;
        this.icon = icon;
        this.title = title;
        this.action = action;
    }
}
