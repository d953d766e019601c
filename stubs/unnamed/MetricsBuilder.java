/* Stand-in for Google datatransport's ClientMetrics.Builder, as PlayerCallbackHandler's library part fills it. */
package unnamed;

import java.util.List;

public class MetricsBuilder {
    public final int kind;
    public final boolean flag;
    public Object head;
    public List entries;
    public Object summary;
    public String label;

    public MetricsBuilder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
