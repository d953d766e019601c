/* Stand-in for a library job with an interrupted flag, as SubtitleHolder's library part names it. */
package unnamed;

public class InterruptibleJob {
    public volatile boolean interrupted;
}
