/*
 * Abstract random-access list base that adds one abstract setter taking a float.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FloatList extends BaseList implements RandomAccess, FloatArrayLike {
    public abstract void setVolume(float volume);
}
