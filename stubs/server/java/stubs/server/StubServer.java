// Stand-in for the app's backend: a small REST server on this machine's loopback (NanoHTTPD + Gson)
// answering every endpoint the app calls. It serves /v1/... (Retrofit, BuildConfig.BASEURL) and
// /api/v1/... (the hand-built multipart uploads, Vars.apiBaseURL) alike, /uploads/<file> (pictures,
// Vars.imageBaseURL) and /v1/verify/<token> (the link a register mail would carry). The app is
// pointed at it with the system property transmute.server = url().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    /** The card charge (v1/stripetoken). Billing: the default always declines (unpaid). */
    public interface Charger {
        boolean charge(String amount, String source);
    }

    private static final Charger DECLINE = (amount, source) -> false;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Http http;
    private final Backend backend;
    private volatile Charger charger = DECLINE;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new IOException("seed /stubs/server/seed.json not on the classpath");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            backend = new Backend(this, seed);
        }
        http = new Http(port);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return s;
    }

    public int port() { return http.getListeningPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(); }

    /** Replaces the card charge; only test code does this. null restores the declining default. */
    public void setCharger(Charger c) { charger = c == null ? DECLINE : c; }

    Charger charger() { return charger; }

    /** The verification link logged at register for this e-mail, or null for an unknown one. */
    public String verificationLink(String email) { return backend.verificationLink(email); }

    /** Adds an address to the blocked list, or takes it off, as an admin would. */
    public void setBlocked(String address, boolean blocked) { backend.setBlocked(address, blocked); }

    private final class Http extends NanoHTTPD {
        Http(int port) { super("127.0.0.1", port); }

        @Override
        public Response serve(IHTTPSession s) {
            String uri = s.getUri();
            if (uri.startsWith("/api/")) uri = uri.substring(4);
            try {
                if (uri.startsWith("/uploads/")) {
                    byte[] b = backend.upload(uri.substring(9));
                    if (b == null) return json(404, "Not found");
                    return newFixedLengthResponse(status(200), mime(uri), new ByteArrayInputStream(b), b.length);
                }
                if (uri.startsWith("/v1/verify/")) {
                    String msg = backend.verify(uri.substring(11));
                    return newFixedLengthResponse(status(msg == null ? 404 : 200), "text/plain; charset=utf-8",
                            msg == null ? "Unknown verification link." : msg);
                }
                if (!uri.startsWith("/v1/")) return json(404, "Not found");
                Map<String, String> tmp = new HashMap<>(), p = new HashMap<>();
                String type = s.getHeaders().getOrDefault("content-type", "").toLowerCase();
                if (type.startsWith("multipart/") && !type.contains("charset")) // text parts are UTF-8, not ASCII
                    s.getHeaders().put("content-type", s.getHeaders().get("content-type") + "; charset=UTF-8");
                if (s.getMethod() == Method.POST) s.parseBody(tmp);
                for (Map.Entry<String, List<String>> e : s.getParameters().entrySet()) p.put(e.getKey(), e.getValue().get(0));
                Map<String, Backend.Upload> files = new HashMap<>();
                for (Map.Entry<String, String> e : tmp.entrySet()) {
                    // NanoHTTPD 2.3.1 numbers the 2nd, 3rd.. file part (id_proof, photo_proof1): the digits go
                    if (!e.getKey().equals("postData")) {
                        files.putIfAbsent(e.getKey().replaceAll("[0-9]+$", ""),
                                new Backend.Upload(p.getOrDefault(e.getKey(), ""), Files.readAllBytes(Paths.get(e.getValue()))));
                        p.remove(e.getKey());
                    }
                }
                String once = replies.remove(uri.substring(4));
                if (once != null) return newFixedLengthResponse(status(200), "application/json; charset=utf-8", once);
                Backend.Reply r = backend.handle(uri.substring(4), p, files, type.startsWith("multipart/"),
                        s.getHeaders().get("authorization"), s.getRemoteIpAddress());
                return newFixedLengthResponse(status(r.status), "application/json; charset=utf-8", GSON.toJson(r.body));
            } catch (ResponseException e) {
                return json(e.getStatus().getRequestStatus(), e.getMessage());
            } catch (IOException | RuntimeException e) {
                return json(500, String.valueOf(e));
            }
        }

        private Response json(int code, String message) {
            return newFixedLengthResponse(status(code), "application/json; charset=utf-8", GSON.toJson(Backend.fail(message)));
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
    }

    private static NanoHTTPD.Response.IStatus status(int code) {
        String text = code == 200 ? "OK" : code == 401 ? "Unauthorized" : code == 404 ? "Not Found"
                : code == 422 ? "Unprocessable Entity" : code == 400 ? "Bad Request" : "Internal Server Error";
        return new NanoHTTPD.Response.IStatus() {
            @Override public String getDescription() { return code + " " + text; }
            @Override public int getRequestStatus() { return code; }
        };
    }

    private final Map<String, String> replies = new java.util.concurrent.ConcurrentHashMap<>();

    /** The next call of an endpoint (e.g. "updatePassword") is answered 200 with this body instead. */
    public void replyOnce(String endpoint, String body) { replies.put(endpoint, body); }
}
