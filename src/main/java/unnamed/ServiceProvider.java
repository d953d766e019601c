/*
 * Supplies three components of distinct types through parameterless getters, the third a
 * ConnectionInfo.
 */
package unnamed;

public interface ServiceProvider {

    xq getFirstComponent();

    tn2 getSecondComponent();

    ConnectionInfo getThirdComponent();
}
