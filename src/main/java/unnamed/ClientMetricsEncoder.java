/*
 * Firebase ObjectEncoder singleton whose static block builds a clientMetrics field descriptor
 * without keeping it; encode throws on every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClientMetricsEncoder implements ObjectEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    static {
        FieldDescriptor.of("clientMetrics");
    }

    @Override
    public final void encode(Object value, Object context) {
        // No value type is accepted here: any non-null value fails the cast
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            // With a null value the context is cast and then throw null raises a
            // NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
