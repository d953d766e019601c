/*
 * Answers offset and name queries for a wrapped zone through a fixed-size array of per-period
 * chains, each period covering the 2^32 milliseconds that share the same upper 32 bits. getInfo
 * picks the slot from those upper bits and rebuilds it through createInfo when it holds another
 * period. The name and offset methods then delegate to the chain head it returns. Transition
 * searches, isFixed, equals and hashCode go straight to the wrapped zone, so two caches over equal
 * zones are equal.
 */
package unnamed;

/**
 * Wraps another zone and caches its transition information, one chain of
 * {@link ZonePeriodInfo} per period of 2^32 milliseconds.
 */
public final class CachedDateTimeZone extends TimeZoneBase {

    /**
     * Mask for the cache index; the cache size is a power of two
     * (512 unless set by a system property).
     */
    public static final int cacheMask;
    /**
     * A slot holds one period's chain at a time and is overwritten whenever a different period
     * maps to it.
     */
    public transient final ZonePeriodInfo[] cache = new ZonePeriodInfo[cacheMask+1];
    private final TimeZoneBase iZone;
    private static final long serialVersionUID = 5472298452022250685L;
    
    static {
    	Integer current;
    	int local_cache = 0;
        try {
            current = Integer.getInteger("org.joda.time.tz.CachedDateTimeZone.size");
        } catch (SecurityException e) {
            current = null;
            // Ignore.
        }
        if (current == null) {
            local_cache = 1<<9;
        } else {
            // Round the requested size up to a power of two
        	local_cache = current.intValue() - 1;
            // Counting the bits of size minus one gives the power of two at or above the request:
            // 1000 becomes 999, which has ten bits, so 1024 slots and mask 1023; 512 stays 512; a
            // size of zero, one or below gives one slot and mask 0.
            int bits = 0;
            while (local_cache > 0) {
                bits++;
                local_cache >>= 1;
            }
            local_cache = 1 << bits;
        }
        cacheMask = local_cache - 1;
    }

    public CachedDateTimeZone(WrappedTimeZone zone) {
        super(zone.getId());
        iZone = zone;
    }

    // Overridden methods
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CachedDateTimeZone) {
        	CachedDateTimeZone cachedZone = (CachedDateTimeZone) obj;
            return iZone.equals(cachedZone.iZone);
        }
        return false;
    }

    @Override
    public final String nameAt(long millis) {
        return getInfo(millis).nameAt(millis);
    }

    @Override
    public final int hashCode() {
        return iZone.hashCode();
    }

    @Override
    public final int offsetAt(long millis) {
        return getInfo(millis).offsetAt(millis);
    }

    @Override
    public final int standardOffsetAt(long millis) {
        return getInfo(millis).standardOffsetAt(millis);
    }

    @Override
    public final boolean isFixed() {
        return iZone.isFixed();
    }

    @Override
    public final long nextTransition(long millis) {
        return iZone.nextTransition(millis);
    }

    @Override
    public final long previousTransition(long millis) {
        return iZone.previousTransition(millis);
    }

    public final ZonePeriodInfo getInfo(long millis) {
        // The shift keeps the sign, so negative instants give negative keys; masking still lands
        // in range, and the check below rejects a slot filled by another period with the same low
        // bits.
        int key = (int) (millis >> 32);

        ZonePeriodInfo info = cache[key & cacheMask];
        if (info != null && (int) (info.periodStart >> 32) == key) {
            return info;
        }
        info = createInfo(millis);
        cache[key & cacheMask] = info;
        return info;
    }

    private ZonePeriodInfo createInfo(long millis) {
        // Clearing the low 32 bits gives the period bounds: for millis 0x123456789, periodStart is
        // 0x100000000 and periodEnd 0x1FFFFFFFF.
        long periodStart = millis & (~0L << 32);
        ZonePeriodInfo first = new ZonePeriodInfo(iZone, periodStart);
        ZonePeriodInfo tail = first;

        long periodEnd = periodStart | 0xffffffffL;

        // Chain one entry per transition inside the period
        while (true) {
            long start = iZone.nextTransition(periodStart);
            // The loop stops when the wrapped zone returns the same instant (no later transition)
            // or one past this period; each accepted transition starts a new link.
            if (start == periodStart || start > periodEnd) {
                break;
            }
            tail = tail.nextInfo =
                new ZonePeriodInfo(iZone, periodStart = start);
        }

        return first;
    }
}
