/* Stand-in for Google datatransport's TransportContext (the name of the backend an event goes to, and its priority). */
package unnamed;

import com.google.android.datatransport.Priority;

public class ItemRef {

    /** The backend name. */
    public String id;
    public Priority priority = Priority.DEFAULT;
    /** The backend's extras, or null. */
    public byte[] extras;

    public ItemRef withPriority(Priority priority) {
        ItemRef context = new ItemRef();
        context.id = id;
        context.priority = priority;
        return context;
    }
}
