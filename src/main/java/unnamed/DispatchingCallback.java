/*
 * Forwards a provider-change callback to one of two targets chosen by kind: kind 0 notifies every
 * client of a MediaRouteProviderService, and any other kind refreshes the matching record in a
 * RouteRegistry.
 */
package unnamed;

import androidx.mediarouter.media.MediaRouteProviderService;

import java.util.ArrayList;
import java.util.Objects;

public final class DispatchingCallback extends RouteProviderCallback {
    public final int kind;
    public final Object target;

    public DispatchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProviderChanged(RouteProvider provider, RemoteMessenger messenger) {
        switch (kind) {
            case 0:
                // Kind 0 requires target to be a MediaRouteProviderService, or this cast fails.
                ArrayList arrayList = ((MediaRouteProviderService) target).c;
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    ServiceClient client = (ServiceClient) arrayList.get(index);
                    // Each client gets message code 5 with a payload built by a() from messenger
                    // and that client's own version.
                    MediaRouteProviderService.g(client.clientMessenger, 5, 0, 0, MediaRouteProviderService.a(messenger, client.version), null);
                    if (MediaRouteProviderService.k) {
                        client.toString();
                        Objects.toString(messenger);
                    }
                }
                return;
            default:
                RouteRegistry registry = (RouteRegistry) target;
                int c = registry.indexOfProvider(provider);
                // A negative index means the provider is not registered, so the change is ignored.
                if (c >= 0) {
                    registry.updateProvider((ProviderRecord) registry.providers.get(c), messenger);
                    return;
                }
                return;
        }
    }
}
