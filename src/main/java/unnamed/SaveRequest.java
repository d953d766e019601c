package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/** One OpenSubtitles settings save: username, password, API key and language, with the dialog to close. */
public final class SaveRequest {
    public Context context;
    public AppConfig appConfig;
    public String firstSetting;
    public String secondSetting;
    public String thirdSetting;
    public String fourthSetting;
    public Dialog dialog;
    public Button saveButton;
}
