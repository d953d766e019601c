package unnamed;

import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;

/** Told when the user picks a programme row of the guide or catch-up list. */
public interface ContentListener {

    void onStreamDetail(StreamDetailsGetterSetter row);
}
