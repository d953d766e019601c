/*
 * Drains an ItemSequence's iterator into a List.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableListsKt extends CollectionBase {
    public static List toList(ItemSequence sequence) {
        Iterator it = sequence.iterator();
        // No items return the shared EmptyList and one item returns a singleton list; only two or
        // more allocate an ArrayList, so callers can't rely on getting a mutable list.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return StreamHelper.singletonListOf(next);
        }
        List arrayList = new ArrayList();
        arrayList.add(next);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }
}
