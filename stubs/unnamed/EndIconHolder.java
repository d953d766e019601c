/* Stand-in for material's TextInputLayout end icon (its icon delegate), as DispatchRunnable's library part names it. */
package unnamed;

public class EndIconHolder {
    public Object delegate;
}
