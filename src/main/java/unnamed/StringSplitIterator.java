/*
 * Lazily splits a character sequence into trimmed string pieces, one per hasNext/next pair.
 * hasNext computes at most one piece ahead and holds it in next, and next hands it out and resets
 * state so the following hasNext searches on from offset. A piece ends where splitterImpl.K
 * returns true for a character. Characters for which trimmer.K returns true are removed from both
 * ends of each piece.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringSplitIterator implements Iterator{
    /**
     * Current position  of the CharSequence in the iteration
     */
    public int offset;
    /**
     * Pieces still allowed, copied from the SplitSpec and counted down; when it reaches 1 the rest
     * of the sequence becomes the last piece.
     */
    public int limit;

    /**
     * Current state
     */
    public int state;

    public final DispatchWrapper splitter;

    /**
     * The CharSequence to be split
     */
    public final CharSequence sequence;

    public final ue2 trimmer;
    /**
     * The value that will be returned by the next call to {@link #next()}
     */
    public String next;

    public StringSplitIterator(DispatchWrapper splitter, SplitSpec splitterSpliterator, CharSequence seq){
        this.splitter = splitter;
        // State 2 means no piece is held; hasNext sets 4 while computing, 1 when a piece is ready
        // and 3 once the input is used up.
        this.state = 2;
        this.offset = 0;
        this.trimmer = splitterSpliterator.trimmer;
        this.limit = splitterSpliterator.limit;
        this.sequence = seq;
    }

    @Override
    public final boolean hasNext() {
        int nextEnd = 0;
        // State 4 stays set while a piece is computed, so a re-entrant call, or any call after a
        // computation that threw, is rejected.
        if( this.state == 4) {
            throw new IllegalStateException();
        } else {
            switch(StringUtils2.ordinalOf(this.state)) {
                case 0:
                    return true;
                case 2:
                    return false;
                default:
                    this.state = 4;
                    int start = this.offset;

                    while(true) {
                        // offset is -1 once the last piece has been produced, which ends
                        // iteration.
                        if(this.offset != -1) {
                            int separatorStart = this.offset;
                            SeparatorMatcher splitterImpl = (SeparatorMatcher)this.splitter.target;
                            CharSequence toSplit = this.sequence;
                            int length = toSplit.length();
                            int i = separatorStart;
                            Checks.checkPositionIndex(separatorStart, length);

                            // Find the next separator, -1 if there is none
                            while(true) {
                                if(i >= length) {
                                    i = -1;
                                    break;
                                }
                                if(splitterImpl.K(toSplit.charAt(i))) {
                                    break;
                                }
                                ++i;
                            }

                            // With no later separator the piece runs to the end and offset becomes
                            // -1; otherwise the next search starts just past the separator. So a
                            // trailing separator yields a final empty piece, and an empty sequence
                            // yields one empty piece.
                            if(i == -1) {
                                nextEnd = toSplit.length();
                                this.offset = -1;
                            } else {
                                nextEnd = i;
                                this.offset = i + 1;
                            }

                            int newOffset = this.offset;
                            // If the search has not moved past start, step one character on and
                            // search again, giving up on the input once past its end.
                            if(newOffset == start) {
                                newOffset = newOffset + 1;
                                this.offset = newOffset;
                                if(newOffset > this.sequence.length()) {
                                    this.offset = -1;
                                }
                                continue;
                            }

                            while(start < nextEnd && this.trimmer.K(this.sequence.charAt(start))) {
                                ++start;
                            }

                            while(nextEnd > start && this.trimmer.K(this.sequence.charAt(nextEnd - 1))) {
                                --nextEnd;
                            }

                            // With limit 2, the first piece ends at its separator and the second
                            // runs to the end of the sequence, later separators included, trimmed
                            // at both ends.
                            int limit = this.limit;
                            if(limit == 1) {
                                nextEnd = this.sequence.length();
                                this.offset = -1;

                                while(nextEnd > start && this.trimmer.K(this.sequence.charAt(nextEnd - 1))) {
                                    --nextEnd;
                                }
                            } else {
                                this.limit = limit - 1;
                            }

                            this.next = this.sequence.subSequence(start, nextEnd).toString();
                        } else {
                            this.state = 3;
                            this.next = null;
                        }

                        if(this.state != 3) {
                            this.state = 1;
                            return true;
                        } else {
                            return false;
                        }
                    }
            }
        }
    }

    @Override
    public final Object next() {
        if(!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Returning to state 2 and clearing next makes the following hasNext compute a fresh
            // piece.
            this.state = 2;
            String result = next;
            this.next = null;
            return result;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
