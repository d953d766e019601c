/*
 * Pairs a media-router callback with the user route it was registered for; the route is kept as a
 * plain Object.
 */
package unnamed;

import android.media.MediaRouter;

public final class RouteInfoHolder {

    public final MediaRouterCallback callback;
    public final Object routeInfo;

    public RouteInfoHolder(MediaRouterCallback callback, MediaRouter.UserRouteInfo routeInfo) {
        this.callback = callback;
        this.routeInfo = routeInfo;
    }
}
