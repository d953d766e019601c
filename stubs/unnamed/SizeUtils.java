/* Stand-in for the second protobuf copy's CodedOutputStream size rules (tag and int32 sizes), which ViewMediaUtils' merged library statics use. */
package unnamed;

public final class SizeUtils {

    public static int sizeOfTag(int field) {
        return MeasureUtils.measureTag(field);
    }

    public static int sizeOfValue(int value) {
        return MeasureUtils.measureValue(value);
    }
}
