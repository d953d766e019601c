package unnamed;

import com.evlalin.player.GetterSetter.EpgSource;

/** The callback of an EPG source download: told on the main thread whether the source was saved or why it failed. */
public interface EpgDownloadCallback {

    /** The source's guide was downloaded and saved. */
    void setEpgSource(EpgSource source);

    /** The download failed, with a message for the user. */
    void selectEpgSource(String message);
}
