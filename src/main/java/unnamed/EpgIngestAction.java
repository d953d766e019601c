package unnamed;

/** Reads one EPG file into the guide (CallbackRouter.ingestEpgFile). */
public interface EpgIngestAction {
}
