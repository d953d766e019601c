package unnamed;

public final class NextFunctionLambda extends Lambda implements Function1 {
    final Function0 nextFunction;

    /**
     * Function lambda that ignores its argument and invokes the next function.
     */
    public NextFunctionLambda() {
        // Arity 1 to match Function1. The argument is checked, then discarded.
        super(1);
        nextFunction = NextFunctions.INSTANCE;
    }

    @Override
    public final Object invoke(Object t) {
        StreamHelper.checkNotNull(t, "it");
        return this.nextFunction.invoke();
    }
}
