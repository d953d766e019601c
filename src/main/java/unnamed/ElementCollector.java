/*
 * Stores an emitted value in the shared holder, then throws FlowAbortedException tagged with this
 * collector, so emitting stops after one value.
 */
package unnamed;

public final class ElementCollector implements ValueCollector {
    
    public final ObjectHolder holder;
    
    public ElementCollector(ObjectHolder holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public final Object emit(final Object obj, final SuspendContinuation continuation) {
        this.holder.element = obj;
        throw new FlowAbortedException(this);
    }
}
