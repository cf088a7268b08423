package router;

import route.PageRoute;

/** Makes a screen's route for a name suffix. */
public interface RouteFactory {
    PageRoute call(String s);
}
