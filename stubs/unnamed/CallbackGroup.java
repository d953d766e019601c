/* Stand-in for Fetch2's listener group (the callbacks it holds). */
package unnamed;

import java.util.List;

public class CallbackGroup {
    public List callbacks;
}
