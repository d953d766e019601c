/* Stand-in for kotlinx.coroutines' Dispatchers under its shipped name, held in AppHelpers' library part: a is the default dispatcher. */
package unnamed;

public final class k80 {
    public static g50 a;
}
