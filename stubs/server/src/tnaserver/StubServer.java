// Stand-in for the TnA web service, for tests and the start command: a small HTTP server on
// 127.0.0.1 that answers the app's form POSTs at /TnA/TnA.asmx/<METHOD> (and /TnABH/...) with
// {"ACTION": method, "STATUS": bool, "MESSAGE": payload as JSON text or a plain message}.
package tnaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** One web method: returns the MESSAGE payload (JSONArray, JSONObject or plain text), or throws Fail. */
    public interface Method {
        Object call(Data.User user, Map<String, String> params) throws Exception;
    }

    /** Thrown by a method to answer STATUS false with this message. */
    public static class Fail extends Exception {
        public Fail(String message) {
            super(message);
        }
    }

    public static final String APP_KEY = "TnA-Android";
    public static final String INVALID_TOKEN = "Invalid mobile token.";

    private final Data data = Data.load();
    private final Map<String, Method> methods = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        methods.put("LOGIN", null); // answered by login(), before the token check
        ListMethods.register(methods, data);
        TaskMethods.register(methods, data);
        TopMgtMethods.register(methods, data);
    }

    public Data data() {
        return data;
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/TnA/TnA.asmx/", this::handle);
        http.createContext("/TnABH/TnA.asmx/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/TnA/TnA.asmx";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject reply = new JSONObject();
        try {
            Map<String, String> params = form(ex);
            reply.put("ACTION", name);
            Object message;
            boolean status = true;
            try {
                message = answer(name, params);
            } catch (Fail f) {
                status = false;
                message = f.getMessage();
            }
            reply.put("STATUS", status);
            reply.put("MESSAGE", message instanceof JSONObject || message instanceof JSONArray ? message.toString() : message);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply.put("STATUS", false);
                reply.put("MESSAGE", "Server error: " + e);
            } catch (Exception ignored) {
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(String name, Map<String, String> params) throws Exception {
        if (!methods.containsKey(name)) throw new Fail("Unknown method " + name + ".");
        if (!APP_KEY.equals(params.get("APP_KEY"))) throw new Fail("Invalid application key.");
        if (name.equals("LOGIN")) return login(params);
        Data.User user = data.userByToken(params.get("MOBILE_TOKEN"));
        if (user == null) throw new Fail(INVALID_TOKEN);
        return methods.get(name).call(user, params);
    }

    /** LOGIN: USER_ID + PASSWORD → [{TOKEN, USER_ID, USER_TYPE, ..., SETTINGS:{USED_UNSEEN}}] with a fresh token. */
    private Object login(Map<String, String> p) throws Exception {
        Data.User u = data.userByLogin(p.get("USER_ID"));
        if (u == null || !u.password.equals(p.get("PASSWORD"))) throw new Fail("Invalid user id or password.");
        JSONObject settings = new JSONObject();
        settings.put("USED_UNSEEN", String.valueOf(u.usedUnseen));
        JSONObject j = new JSONObject();
        j.put("TOKEN", data.issueToken(u));
        j.put("USER_ID", u.userId);
        j.put("USER_TYPE", u.type);
        j.put("EMPLOYEE_NAME", u.name);
        j.put("EMPLOYEE_CODE", u.code);
        j.put("EMAIL_ADDRESS", u.email);
        j.put("MOBILE_NUMBER", u.phone);
        j.put("SUPERVISOR_NAME", data.employeeName(u.supervisor));
        j.put("SUPERVISOR_ID", u.supervisor);
        j.put("SETTINGS", settings);
        return new JSONArray().put(j);
    }

    /** Form fields of the body (and of the query string, if any). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            m.put(k, v);
        }
        return m;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }
}
