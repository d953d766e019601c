/*
 * Holds a fixed arity set at construction and exposes it through getArity. When no completion is
 * set, toString renders the object through LambdaRenderer and rejects a null rendering. Otherwise
 * it uses the superclass text.
 */
package unnamed;

/**
 * Lambda base with a fixed arity; without a completion it prints as a lambda.
 */
public abstract class AbstractArityLambda extends ContinuationImpl implements FunctionWithArity {
    private final int arity;

    public AbstractArityLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            String rendered = LambdaRenderer.renderLambdaToString(this);
            StreamHelper.checkNotNullExpression(rendered, "renderLambdaToString(...)");
            return rendered;
        } else {
            return super.toString();
        }
    }

}
