/*
 * Stand-in for the wallpaper feed server at media.photo-feed.example, which can't be had here.
 * JDK only. From the project's folder, after a build has made the key pair:
 *
 *   java stubs/FeedServer.java stubs target/feed.p12 changeit
 *
 * It listens on 127.0.0.1:443 (HTTPS, with the key pair for media.photo-feed.example) and serves,
 * from the folder that it is given:
 * - the feed: ?skip=S&limit=L&folder=F lists the images in feed/F from the S-th on, at most L, as
 *   {"token": Base64 of the JSON array [{"large", "thumb"}] encrypted with AES/ECB/PKCS5Padding, the
 *   key being the MD5 hex of "S!L@F#"}; a folder that it doesn't have gets a 404;
 * - each image at the URL that the feed or the house-ads list gave for it;
 * - the house ads: /ads lists the images in houseads/, each named by the package that it
 *   advertises, as [{"thumb", "pkg"}].
 * Runs and tests point the host name at this machine with -Djdk.net.hosts.file=stubs/hosts.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {
    private static final String BASE = "https://media.photo-feed.example";

    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[0]).toAbsolutePath().normalize();
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                handle(root, exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("feed stand-in listening on 127.0.0.1:443");
    }

    private static void handle(Path root, HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getQuery());
        if (path.equals("/ads")) {
            StringBuilder json = new StringBuilder();
            for (String name : list(root.resolve("houseads"))) {
                String pkg = name.substring(0, name.lastIndexOf('.'));
                json.append(json.length() == 0 ? "" : ",").append("{\"thumb\":\"").append(BASE)
                        .append("/houseads/").append(name).append("\",\"pkg\":\"").append(pkg).append("\"}");
            }
            send(exchange, 200, "application/json", ("[" + json + "]").getBytes(StandardCharsets.UTF_8));
        } else if (query.containsKey("folder")) {
            sendFeed(root, exchange, query.get("skip"), query.get("limit"), query.get("folder"));
        } else {
            Path file = root.resolve(path.substring(1)).normalize();
            boolean served = file.startsWith(root.resolve("feed")) || file.startsWith(root.resolve("houseads"));
            if (served && Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    private static void sendFeed(Path root, HttpExchange exchange, String skip, String limit, String folder)
            throws Exception {
        Path dir = root.resolve("feed").resolve(folder);
        if (!Files.isDirectory(dir)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        List<String> names = list(dir);
        int from = Math.min(Integer.parseInt(skip), names.size());
        int to = Math.min(from + Integer.parseInt(limit), names.size());
        StringBuilder json = new StringBuilder();
        for (String name : names.subList(from, to)) {
            String url = BASE + "/feed/" + folder + "/" + name;
            json.append(json.length() == 0 ? "" : ",").append("{\"large\":\"").append(url)
                    .append("\",\"thumb\":\"").append(url).append("\"}");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        String key = md5Hex(skip + "!" + limit + "@" + folder + "#");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] sealed = cipher.doFinal(("[" + json + "]").getBytes(StandardCharsets.UTF_8));
        String body = "{\"token\":\"" + Base64.getEncoder().encodeToString(sealed) + "\"}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> list(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(file -> file.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
