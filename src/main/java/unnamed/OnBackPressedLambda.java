/*
 * A no-argument function that calls c() on the held object and returns Unit.a, with arity 0 passed
 * to Lambda.
 */
package unnamed;

public final class OnBackPressedLambda extends Lambda implements Function0 {

    final androidx.activity.a backInvokerCallback;

    public OnBackPressedLambda(androidx.activity.a backInvokerCallback) {
        super(0);
        this.backInvokerCallback = backInvokerCallback;
    }

    @Override
    public final Object invoke() {
        backInvokerCallback.c();


        return Unit.a;
    }
}
