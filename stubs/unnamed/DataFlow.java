/* Stand-in for kotlinx.coroutines' Flow, the data of a DataSource (datastore). */
package unnamed;

public interface DataFlow {
}
