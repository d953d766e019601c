/*
 * Multimap whose custom serialization writes the collection supplier and the backing map after the
 * default fields. On reading it restores them in the same order and rebuilds the cached total
 * size.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class SerializedMultimap extends MapBackedMultimap {
    private static final long serialVersionUID = 0L;
    /**
     * Transient, so default serialization skips it; writeObject and readObject carry it
     * explicitly.
     */
    public transient CollectionSupplier keys;
    
    /**
     * Reads must mirror the write order in writeObject: keys first, then the map.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        this.keys = (CollectionSupplier)stream.readObject();
        Map map = (Map)stream.readObject();
        this.map = map;
        // totalSize is rebuilt as the sum of all value collection sizes, so collections of 2 and 3
        // give 5; an empty collection is rejected with IllegalArgumentException.
        this.totalSize = 0;
        Iterator iter = map.values().iterator();

        while (iter.hasNext()) {
            Collection collection = (Collection)iter.next();
            if (!collection.isEmpty()) {
                this.totalSize = this.totalSize + collection.size();
            } else {
                throw new IllegalArgumentException();
            }
        }

    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeObject(this.keys);
        stream.writeObject(this.map);
    }
}
