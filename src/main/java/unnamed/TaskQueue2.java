/*
 * Pairs a ConnectionHost with an item list that starts empty; construction is its only logic.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskQueue2 {

    public final ConnectionHost connectionHost;

    public final ArrayList items;

    public TaskQueue2(ConnectionHost connectionHost) {
        this.connectionHost = connectionHost;
        this.items = new ArrayList();
    }
}
