/* Stand-in for Play services' IAccountAccessor (the signed-in account's binder interface). */
package unnamed;

public interface AccountAccessor {
}
