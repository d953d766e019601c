/*
 * Iterates a MixedEntryMap in two phases: first the owner's entry list by index, then its overflow
 * map through a lazily created entry-set iterator. The position field tracks the list index and
 * keeps counting past the list end. Removal goes through the owner so the list stays compacted,
 * and a removal must follow a next().
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class HybridMapIterator implements Iterator {
    public boolean canRemove;
    public Iterator mapIterator;
    public final MixedEntryMap owner;
    public int position;

    public HybridMapIterator(MixedEntryMap owner) {
        this.owner = owner;
        this.position = -1;
    }

    /**
     * Created on first use, so a walk that never leaves the list never touches the map's entry
     * set.
     */
    public Iterator mapIterator() {
        if(this.mapIterator == null) {
            this.mapIterator = this.owner.overflowMap.entrySet().iterator();
        }
        return this.mapIterator;
    }

    // list entries come first, then the entries of the overflow map
    public boolean hasNext() {
        return this.position + 1 < this.owner.entryList.size() || !this.owner.overflowMap.isEmpty() && this.mapIterator().hasNext();
    }

    public Object next() {
        this.canRemove = true;
        if(++this.position < this.owner.entryList.size()) {
            return (Map.Entry)this.owner.entryList.get(this.position);
        } else {
            return (Map.Entry)this.mapIterator().next();
        }
    }

    @Override
    public void remove() {
        if (!canRemove) throw new IllegalStateException("remove() was called before next()");
        canRemove = false;
        this.owner.checkMutable();
        if(this.position < this.owner.entryList.size()) {
            // Post-decrement steps back after removal: removing index 2 sets position to 1, so the
            // next call reads index 2 again, which now holds the former index 3 entry.
            this.owner.removeEntryAt(this.position--);
        } else {
            this.mapIterator().remove();
        }
    }
}
