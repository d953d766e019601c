/* Stand-in for kotlinx.coroutines' StandaloneCoroutine under its shipped name, held in AppHelpers' library part (the context and whether it is active). */
package unnamed;

public class qn2 extends h {
    public final j00 context;
    public final boolean active;

    public qn2(j00 context, boolean active) {
        this.context = context;
        this.active = active;
    }
}
