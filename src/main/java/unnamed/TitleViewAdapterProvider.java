package unnamed;

/**
 * Supplies a TitleViewAdapter; implementers choose the instance returned.
 */
public interface TitleViewAdapterProvider {

    TitleViewAdapter getTitleViewAdapter();
}
