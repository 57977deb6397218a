// Stand-in for the app's server (not the real server): the HTTP server and its route table.
package oaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in for the app's server, on the JDK's HttpServer. It serves the three hosts the app
 * calls (www.oa-server.example, oa.example, update.example) from one store; the app reaches it
 * through the system property oa.server, which the HTTP library stand-in uses as the base of every
 * request. Paths: OAboli/index.php/ROUTE (ROUTE matched without regard to case), OAboli/version.xml
 * and OAboli/uploads/NAME. Every route answers HTTP 200 with a JSON object (see {@link Answer}).
 *
 * <p>Run: {@code java oaserver.StandInServer [port [data.json]]} (port 8080, data file
 * stubs/server/data.json by default); it prints the base URL to give as oa.server. In a test:
 * {@code StandInServer s = new StandInServer(0); int port = s.start(); ... s.stop();}
 */
public class StandInServer {

    /** Serializes answers; null values are left out. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The areas of paths; adding an area is one new Module file plus one line here. */
    private static Module[] modules() {
        return new Module[]{
                new AccountModule(),
                new TeamModule(),
                new MessageModule(),
                new ApprovalModule(),
                new CrmModule(),
                new AttendanceModule(),
                new HrModule(),
                new TrainingModule(),
                new PayModule(),
                new ProjectModule(),
                new SalesModule(),
        };
    }

    /** A route's work: the answer to one request. */
    public interface Route {
        Answer handle(Req req) throws Exception;
    }

    public final Store store;
    private final int port;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    /** A server on the port (0 = a free port) with the data file stubs/server/data.json. */
    public StandInServer(int port) {
        this(port, new File("stubs/server/data.json"));
    }

    public StandInServer(int port, File dataFile) {
        this.port = port;
        this.store = new Store(dataFile);
        for (Module module : modules()) {
            module.register(this);
        }
    }

    /** Adds a route that needs a logged-in caller (a known token); others are refused with 请先登录. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
        needsLogin.put(path.toLowerCase(Locale.ROOT), true);
    }

    /** Adds a route open to anyone (login, register, ...). */
    public void open(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
        needsLogin.put(path.toLowerCase(Locale.ROOT), false);
    }

    /** Starts serving; returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "oa-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        int started = new StandInServer(port, dataFile).start();
        System.out.println("[stand-in] serving; give the app -Doa.server=http://127.0.0.1:" + started + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.endsWith("/version.xml")) {
                send(exchange, "text/xml; charset=utf-8", versionXml().getBytes(StandardCharsets.UTF_8));
                return;
            }
            int uploads = lower.indexOf("/uploads/");
            if (uploads >= 0 && !lower.contains("index.php/")) {
                File file = store.upload(path.substring(uploads + "/uploads/".length()));
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(file.getName());
                send(exchange, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                return;
            }
            int index = lower.indexOf("index.php/");
            String key = index >= 0 ? path.substring(index + "index.php/".length()) : path.replaceFirst("^/+", "");
            key = key.replaceAll("/+$", "");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
            byte[] body = exchange.getRequestBody().readAllBytes();
            Req req = new Req(key, base, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Answer answer = answer(key, req);
            System.out.println("[stand-in] " + key + " -> " + answer.get("status") + " " + answer.get("msg"));
            send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, "application/json; charset=utf-8",
                    GSON.toJson(Answer.refuse("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Answer answer(String key, Req req) throws Exception {
        String lower = key.toLowerCase(Locale.ROOT);
        Route route = routes.get(lower);
        if (route == null) {
            System.out.println("[stand-in] no such path: " + key);
            return Answer.refuse("没有这个接口：" + key);
        }
        synchronized (store) {
            req.store = store;
            req.user = store.userByToken(req.str("token"));
            if (needsLogin.get(lower) && req.user == null) {
                return Answer.refuse("请先登录").with("code", "401");
            }
            return route.handle(req);
        }
    }

    @SuppressWarnings("unchecked")
    private String versionXml() {
        Map<String, Object> version = (Map<String, Object>) store.data("version");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                + "    <version>" + xml(version.get("version")) + "</version>\n"
                + "    <name>" + xml(version.get("name")) + "</name>\n"
                + "    <url>" + xml(version.get("url")) + "</url>\n"
                + "</update>\n";
    }

    private static String xml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
