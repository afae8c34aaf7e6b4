/* Backend stand-in: the OSS token (STS) and the object store of Aliyun OSS, which can't be had. The store answers the
 * *.aliyuncs.com hosts on the https listener (port 443, certificate stubs/server/tls.p12); other hosts there go
 * on to the backend's handler, and /zenpay/ to the payment gateway (Gateway). PUT /<key> stores the body when its
 * Authorization names a token this stand-in issued and still valid (else a 403 error XML as OSS sends); GET /<key>
 * serves it back. Issued tokens and stored objects live
 * in a map in the system properties ("backend.oss"), shared by every sandbox like the server itself.
 * System property "backend.oss.token": "expired" issues tokens that expired an hour ago, "refused" refuses to issue. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

class Oss implements HttpHandler {
    private static final char[] PASSWORD = "backend".toCharArray();
    private final HttpHandler api;

    private Oss(HttpHandler api) {
        this.api = api;
    }

    static void routes(Map<String, Backend.Api> r) {
        r.put("/common/alioss/distribute_token.htm", (p, s) -> {
            String mode = System.getProperty("backend.oss.token", "");
            if (mode.equals("refused")) throw new Backend.Fail("10001", "STS: 授权失败");
            long expires = System.currentTimeMillis() + (mode.equals("expired") ? -State.HOUR : State.HOUR);
            String ak = "STS." + UUID.randomUUID().toString().replace("-", ""), token = UUID.randomUUID().toString();
            store().put("ak:" + ak, new Object[]{token, expires});
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            return Backend.obj("accessKeyId", ak, "accessKeySecret", UUID.randomUUID().toString(),
                    "securityToken", token, "expiration", iso.format(new Date(expires)));
        });
    }

    /** The https listener (port 443 of the backend's address), started; api answers the hosts that are not the store,
     * Gateway the payment gateway's /zenpay/. */
    static HttpsServer tls(HttpHandler api) throws IOException {
        try (InputStream in = new FileInputStream("stubs/server/tls.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Robolectric puts Conscrypt first among the JVM's providers before each test: the JDK's TLS has to set up
            // its key-exchange groups now (the first engine does), it can't once Conscrypt answers for EC parameters.
            ssl.createSSLEngine();
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.shop.example"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", new Oss(api));
            server.createContext("/zenpay/", new Gateway());
            server.start();
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> store() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent("backend.oss", k -> new ConcurrentHashMap<>());
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (!host.endsWith(".aliyuncs.com")) {
            api.handle(x);
            return;
        }
        try (x) {
            String key = host + x.getRequestURI().getPath(), id = UUID.randomUUID().toString();
            x.getResponseHeaders().set("x-oss-request-id", id);
            byte[] body;
            if (x.getRequestMethod().equals("PUT")) {
                String refused = refusal(x);
                if (refused != null) {
                    error(x, 403, refused, id, host);
                    return;
                }
                body = x.getRequestBody().readAllBytes();
                store().put("object:" + key, body);
                x.getResponseHeaders().set("ETag", String.format("\"%032X\"", new BigInteger(1, md5(body))));
                x.sendResponseHeaders(200, -1);
            } else if ((body = (byte[]) store().get("object:" + key)) != null) {
                x.sendResponseHeaders(200, body.length);
                x.getResponseBody().write(body);
            } else {
                error(x, 404, "NoSuchKey|The specified key does not exist.", id, host);
            }
        }
    }

    private static byte[] md5(byte[] body) throws IOException {
        try {
            return MessageDigest.getInstance("MD5").digest(body);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Why OSS would refuse the request's credentials ("Code|Message"), or null when a valid issued token signs it. */
    private static String refusal(HttpExchange x) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        // Only the access key id before the last colon is checked here; the signature after it is
        // dropped, unlike OSS, which verifies the signature and answers SignatureDoesNotMatch when
        // it fails.
        String ak = auth == null || !auth.startsWith("OSS ") ? "" : auth.substring(4).replaceFirst(":[^:]*$", "");
        Object[] issued = (Object[]) store().get("ak:" + ak);
        if (issued == null) return "InvalidAccessKeyId|The OSS Access Key Id you provided does not exist in our records.";
        if (!issued[0].equals(x.getRequestHeaders().getFirst("x-oss-security-token")))
            return "InvalidSecurityToken|The security token you provided is invalid.";
        if ((Long) issued[1] < System.currentTimeMillis()) return "SecurityTokenExpired|The security token you provided has expired.";
        return null;
    }

    private static void error(HttpExchange x, int status, String codeMessage, String id, String host) throws IOException {
        String[] cm = codeMessage.split("\\|");
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + cm[0] + "</Code>\n  <Message>" + cm[1]
                + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>" + host + "</HostId>\n</Error>\n").getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/xml");
        x.sendResponseHeaders(status, xml.length);
        x.getResponseBody().write(xml);
    }
}
