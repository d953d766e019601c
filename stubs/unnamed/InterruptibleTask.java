/* Stand-in for a library task with an interrupted flag, as SubtitleHolder's library part names it. */
package unnamed;

public class InterruptibleTask {
    public volatile boolean interrupted;
}
