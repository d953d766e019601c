package unnamed;

/**
 * Decides whether a value passes, given the supplied context.
 */
public interface Filter2 {
    boolean accepts(Object any, FilterContext context);
}
