/* Stand-in for protobuf's CodedOutputStream size rules (tag and int32 sizes), which ViewMediaUtils' merged library statics use. */
package unnamed;

public final class MeasureUtils {

    /** The bytes a field's tag takes. */
    public static int measureTag(int field) {
        return varintSize(field << 3);
    }

    /** The bytes an int32 value takes: a negative one is written in 10. */
    public static int measureValue(int value) {
        return value >= 0 ? varintSize(value) : 10;
    }

    static int varintSize(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }
}
