import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

/**
 * Stand-in for the maker's servers, which can't be had here. Serves, over TLS on port 443 of this
 * machine, the web portal (https://LANG.webportal.example/index.php: an HTML page built from the
 * request) and the API (https://api.service-backend.example/2.0/index.php: the email check against
 * stubs/users.txt, and the billing check, which always answers unpaid). stubs/hosts maps those
 * names here; the build makes the certificate (target/stub.p12), which the runs also trust.
 */
public class StandIn {

    static final char[] PASSWORD = "changeit".toCharArray();
    static HttpsServer server;
    /** The decoded query of the last request. */
    public static volatile Map<String, String> lastQuery;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        // SunJSSE's server fails inside Robolectric's JVM, Conscrypt's does not.
        SSLContext ssl = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandIn::handle);
        server.start();
    }

    /** Takes the servers down, so that requests get no answer. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        lastQuery = query;
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath();
        String body = null;
        if (host.equals("api.service-backend.example") && path.equals("/2.0/index.php")) {
            body = api(query);
        } else if (host.endsWith(".webportal.example") && path.equals("/index.php")) {
            String email = query.getOrDefault("email", "");
            body = "<html><body><h1>" + query.getOrDefault("rone", "home") + "</h1>"
                    + "<p>site: " + host.split("\\.")[0] + ", lang: " + query.get("lang") + "</p>"
                    + "<p>signed in: " + (email.isEmpty() ? "none" : email) + "</p></body></html>";
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The API's answer to a task, or null for an unknown task. */
    static String api(Map<String, String> query) throws IOException {
        String task = query.getOrDefault("task", "");
        if (task.equals("isRegisteredEmail")) {
            String email = query.getOrDefault("email", "");
            for (String line : Files.readAllLines(Paths.get("stubs/users.txt"))) {
                String[] user = line.split(" ");
                if (!line.startsWith("#") && user[1].equalsIgnoreCase(email)) {
                    return answer("success", new Gson().toJson(Map.of("id", user[0], "email", user[1])));
                }
            }
            return answer("error", new Gson().toJson(Map.of("id", "email_not_registered")));
        }
        if (task.equals("payment") && "verifygoogle".equals(query.get("set"))) {
            return "unpaid";
        }
        return null;
    }

    /** The API's form: a status object, then a messages object whose value is a JSON string. */
    static String answer(String status, String messages) {
        List<Map<String, String>> array = Arrays.asList(Map.of("status", status), Map.of("messages", messages));
        return new Gson().toJson(array);
    }
}
