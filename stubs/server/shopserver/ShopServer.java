package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shop server's stand-in: the app's endpoints over HTTP on 127.0.0.1, state seeded from seed.json.
 * Tests: ShopServer.start(0), then BaseApi.setDebug(server.url()). Alone: java shopserver.ShopServer [port].
 * An area is a Routes.Area (one file, e.g. UserRoutes) listed in AREAS; its handlers read the request
 * (Request), the state (Store) and answer with Reply in the shape the app's caller reads.
 */
public class ShopServer {

    /** the areas; a new area is one more entry here */
    private static final Routes.Area[] AREAS = {
            new UserRoutes(),
            new RegisterRoutes(),
            new AppRoutes(),
            new CartRoutes(),
            new OrderRoutes(),
            new PayRoutes(),
            new CouponRoutes(),
            new HomeRoutes(),
            new HomeSkuRoutes(),
            new CatalogRoutes(),
            new ShoppingListRoutes(),
            new SearchRoutes(),
            new DetailRoutes(),
            new PointsRoutes(),
            new MessageRoutes(),
            new MyRoutes(),
    };

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastAnswer;
    private final Routes routes = new Routes();

    private ShopServer(int port) throws Exception {
        store = Store.load();
        for (Routes.Area area : AREAS) {
            area.register(routes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    public static ShopServer start(int port) throws Exception {
        ShopServer shopServer = new ShopServer(port);
        shopServer.server.start();
        return shopServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** whether every request has been answered, the last one at least ms ago (tests wait for the app's calls) */
    public boolean quiet(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastAnswer > ms;
    }

    private void handle(HttpExchange exchange) {
        busy.incrementAndGet();
        try {
            Reply reply;
            synchronized (store) {
                Request request = new Request(exchange, store);
                Routes.Handler handler = routes.find(request);
                if (handler == null) {
                    System.err.println("shopserver: no route for " + request.method + " /" + request.path);
                    reply = Reply.error(404, "no route for " + request.method + " /" + request.path);
                } else {
                    try {
                        reply = handler.handle(request);
                    } catch (Request.LoggedOut e) {
                        reply = Reply.loggedOut();
                    }
                }
            }
            send(exchange, reply);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, Reply.error(500, String.valueOf(e)));
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
            lastAnswer = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws Exception {
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (String cookie : reply.cookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        ShopServer shopServer = start(port);
        System.out.println("shop server listening on " + shopServer.url());
    }
}
