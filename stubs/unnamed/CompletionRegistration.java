/* Stand-in for Play services' zzi (an OnCompleteListener registration under a lock). */
package unnamed;

public class CompletionRegistration {
    public final Object lock = new Object();
    public Object listener;
}
