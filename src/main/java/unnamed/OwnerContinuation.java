/*
 * Holds the saved state of DataCollector.readData between suspensions: two saved values, a label
 * and the resumed result. On resume, it hands itself back to readData.
 */
package unnamed;

public final class OwnerContinuation extends ContinuationBase {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DataCollector this$0;

    public OwnerContinuation(DataCollector owner, ContinuationBase completion) {
        super(completion);
        this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this$0.readData(this);
    }
}
