package com.evlalin.player.GetterSetter;

/**
 * A reason of the report-a-problem list: the value sent with the report and the title shown.
 */
public class FeedbackReason {

    private final String value;
    private final String title;

    public FeedbackReason(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
