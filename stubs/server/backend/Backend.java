/* Stand-in for the app's backend (api.market/shop/mall.example and the image hosts), which can't be had: one JDK
 * HttpServer on 127.0.0.1:80 answers every host named in stubs/hosts, routing by path; GET and POST alike (the app's API
 * requests come through the https listener on port 443, Oss.tls, to the same handler). State is kept
 * in memory (State), seeded from stubs/server/data.json; every answer is the envelope {"retCode","errorMsg","data"}. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend implements HttpHandler {

    /** One endpoint: the request's parameters and the state in, the envelope's data out (list, object, value or null). */
    public interface Api {
        Object call(Map<String, String> p, State s);
    }

    /** Thrown by an endpoint to answer another retCode than "200". */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Where the pictures the data names are served (any *.png / *.jpg path on any host gives a picture of one solid
     * shape, its colour and form picked by the path, so that pictures side by side tell apart). */
    public static final String IMG = "http://static.example/upload/";
    static final Map<String, Api> ROUTES = new HashMap<>();

    static {
        Home.routes(ROUTES);
        Account.routes(ROUTES);
        Messages.routes(ROUTES);
        Catalog.routes(ROUTES);
        Goods.routes(ROUTES);
        Orders.routes(ROUTES);
        OrderAdmin.routes(ROUTES);
        Vip.routes(ROUTES);
        Wallet.routes(ROUTES);
        Oss.routes(ROUTES);
    }

    // The server and its handler live in the system properties, not in static fields: every Robolectric sandbox loads
    // its own copy of this class, and they must all share one port and one state (which also outlives stop()).
    private static final String SERVER = "backend.server", HANDLER = "backend.handler", TLS = "backend.tls.server";
    final State state = new State(Paths.get("stubs/server/data.json"));
    private final Map<String, byte[]> pngs = new HashMap<>();
    private byte[] apk;

    public static void start() {
        Properties sys = System.getProperties();
        synchronized (sys) {
            if (sys.get(SERVER) != null) return;
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.shop.example"), 80), 0);
                HttpHandler handler = (HttpHandler) sys.computeIfAbsent(HANDLER, k -> new Backend());
                server.createContext("/", handler);
                server.createContext("/zenpay/", new Gateway());
                server.setExecutor(Executors.newCachedThreadPool(r -> {   // several at once: the gateway reports a payment
                    Thread t = new Thread(r, "backend");                  // to "/" while its own request is open
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                sys.put(SERVER, server);
                sys.put(TLS, Oss.tls(handler));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static void stop() {
        Properties sys = System.getProperties();
        synchronized (sys) {
            Object server = sys.remove(SERVER);
            if (server != null) ((HttpServer) server).stop(0);
            if ((server = sys.remove(TLS)) != null) ((HttpServer) server).stop(0);
        }
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath(), type = "application/json;charset=utf-8";
            byte[] body;
            if (path.endsWith(".apk")) {
                body = apk();
                type = "application/vnd.android.package-archive";
            } else if (path.matches(".*\\.(png|jpe?g|gif)$")) {
                body = png(path);
                type = "image/png";
            } else {
                body = answer(path, params(x)).getBytes(UTF_8);
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
        }
    }

    String answer(String path, Map<String, String> p) {
        JSONObject env = new JSONObject(true);
        env.put("retCode", "200");
        env.put("errorMsg", "");
        env.put("data", null);
        try {
            Api api = ROUTES.get(path);
            if (api == null) throw new Fail("10004", "非法请求: " + path);
            synchronized (state) {
                env.put("data", api.call(p, state));
            }
        } catch (Fail f) {
            env.put("retCode", f.code);
            env.put("errorMsg", f.getMessage());
        } catch (NumberFormatException e) {
            env.put("retCode", "20001");
            env.put("errorMsg", "参数错误: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("retCode", "10001");
            env.put("errorMsg", "系统错误: " + e);
        }
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue);
    }

    /** The query string and, for a form post, the body. */
    static Map<String, String> params(HttpExchange x) throws IOException {
        String q = x.getRequestURI().getRawQuery(), ct = x.getRequestHeaders().getFirst("Content-Type");
        String body = ct != null && ct.contains("urlencoded") ? new String(x.getRequestBody().readAllBytes(), UTF_8) : "";
        Map<String, String> p = new HashMap<>();
        for (String kv : ((q == null ? "" : q) + "&" + body).split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return p;
    }

    // ---- helpers shared by the endpoints ----

    /** An int parameter; def when it is missing or empty. */
    public static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
    }

    /** Page pageNum (0-based) of the list, pageSize items a page (size when the call sends none); [] past the end. */
    public static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
        int pageNum = Math.max(0, num(p, "pageNum", 0)), pageSize = Math.max(1, num(p, "pageSize", size));
        long from = Math.min(all.size(), (long) pageNum * pageSize);
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    /** A JSON object from key, value pairs. */
    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static final int[] COLOURS = {0xE57373, 0xF06292, 0xBA68C8, 0x9575CD, 0x7986CB, 0x64B5F6, 0x4DD0E1, 0x4DB6AC,
            0x81C784, 0xAED581, 0xFFD54F, 0xFFB74D, 0xFF8A65, 0xA1887F, 0x90A4AE};

    private synchronized byte[] png(String path) throws IOException {
        byte[] png = pngs.get(path);
        if (png == null) {
            int hash = path.hashCode();
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(COLOURS[Math.floorMod(hash, COLOURS.length)]));
            switch (Math.floorMod(hash / COLOURS.length, 4)) {
                case 0: g.fillOval(8, 8, 80, 80); break;
                case 1: g.fillRoundRect(8, 8, 80, 80, 16, 16); break;
                case 2: g.fillPolygon(new int[]{48, 88, 8}, new int[]{10, 84, 84}, 3); break;
                default: g.fillPolygon(new int[]{48, 88, 48, 8}, new int[]{6, 48, 90, 48}, 4);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            pngs.put(path, png);
        }
        return png;
    }

    /** The update package: a zip with an empty manifest entry (nothing on the test device installs it). */
    private synchronized byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            }
            apk = out.toByteArray();
        }
        return apk;
    }
}
