/*
 * Thread factory that names every thread it creates "epg-worker" and sets its priority one step
 * above the minimum.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class EpgThreadFactory implements ThreadFactory {
 
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, "epg-worker");
        t.setPriority(Thread.MIN_PRIORITY + 1);
        return t;
    }
}
