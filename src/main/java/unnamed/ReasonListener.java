package unnamed;

import com.evlalin.player.GetterSetter.FeedbackReason;

/** Told which reason the user picked in the report-a-problem reason list. */
public interface ReasonListener {

    void onReasonSelected(FeedbackReason reason);
}
