package unnamed;

/** Reads one EPG file into the guide (CallbackRouter.ingestEpgFile). */
public interface EpgIngestAction {

    void ingestEpgFile(EpgConsumer consumer);
}
