/* Stand-in for kotlin's Continuation under its shipped name, held in AppHelpers' library part. */
package unnamed;

public interface uz {
    j00 getContext();

    void resumeWith(Object result);
}
