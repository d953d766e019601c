/* Stand-in for kotlinx.coroutines' EventLoop under its shipped name, held in AppHelpers' library part: g the use count, i the unconfined queue; o0/m0 count a use in and out, q0 runs one queued task. */
package unnamed;

public class sh0 {
    public long g;
    public nd i;

    public void o0(boolean unconfined) {
        g += unconfined ? 4294967296L : 1L;
    }

    public void m0(boolean unconfined) {
        g -= unconfined ? 4294967296L : 1L;
    }

    public boolean q0() {
        Object task = i == null ? null : i.pollFirst();
        if (task == null) {
            return false;
        }
        ((Runnable) task).run();
        return true;
    }
}
