/* Stand-in for androidx.fragment's special-effects operation under its shipped name, as SubtitleHolder's library part (its cancel listener) names it: a() ends it. */
package androidx.fragment.app;

public abstract class v {
    public abstract void a();
}
