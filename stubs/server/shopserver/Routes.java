package shopserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The route table: verb + path pattern ("api/app/cus/order/{orderId}") to a handler. Where several
 * patterns match, the one with the fewest {variables} wins (".../order/count" before ".../order/{id}").
 */
public class Routes {

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** one file per area implements this and registers its routes */
    public interface Area {
        void register(Routes routes);
    }

    private static class Route {
        final String method;
        final String[] segments;
        final int variables;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.replaceAll("^/+", "").split("/");
            int n = 0;
            for (String segment : segments) {
                if (segment.startsWith("{")) {
                    n++;
                }
            }
            this.variables = n;
            this.handler = handler;
        }

        boolean matches(Request request) {
            String[] parts = request.path.split("/");
            if (!method.equals(request.method) || parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!segments[i].startsWith("{") && !segments[i].equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }

        void bind(Request request) throws Exception {
            String[] parts = request.path.split("/");
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    request.pathVars.put(segments[i].substring(1, segments[i].length() - 1),
                            java.net.URLDecoder.decode(parts[i], "UTF-8"));
                }
            }
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Routes get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Routes post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Routes put(String pattern, Handler handler) {
        return add("PUT", pattern, handler);
    }

    public Routes delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    public Routes add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** the handler for the request (its path variables bound), or null */
    Handler find(Request request) throws Exception {
        Route best = null;
        for (Route route : routes) {
            if (route.matches(request) && (best == null || route.variables < best.variables)) {
                best = route;
            }
        }
        if (best == null) {
            return null;
        }
        best.bind(request);
        return best.handler;
    }
}
