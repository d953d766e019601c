package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Holds a volatile int _size that is meant to be changed atomically through SIZE_UPDATER.
 */
public class SizeHolder {

    /**
     * The updater finds the field by the name "_size", so renaming the field breaks it.
     */
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SizeHolder.class, "_size");

    private volatile int _size;
}
