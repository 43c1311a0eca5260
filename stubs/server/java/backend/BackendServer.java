// Stand-in for the app's backend (a server that can't be had here): a small working server on the JDK's HttpServer.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's HTTP calls. The app's placeholder hosts are redirected here with path and query
 * kept, so requests are routed by path only (any method). Starting data comes from the data file
 * (system property "backend.data", default stubs/server/data.json); all other state is in memory.
 * Requests are handled one at a time on the server's own thread, so the state needs no locks.
 */
public class BackendServer {

    /** One route: turns a request into a reply. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    /** The starting data, live: a test may change a switch in it. */
    private final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        data = loadData();
        Accounts accounts = new Accounts(data);
        route("/ygt/api/safe/captchaApp.do", accounts::captcha);
        route("/user/v2/merge/verificationCodeApp.do", accounts::sendSmsCode);
        route("/user/v2/merge/login.do", accounts::login);
        route("/user/v2/merge/loginCode.do", accounts::loginCode);
        route("/user/v2/appSafe/appLogin", accounts::appLogin);
        route("/user/v2/merge/AndroidAppRegisterByFacePreCheck", accounts::registerPreCheck);
        route("/user/v2/merge/register.do", accounts::register);
        route("/user/v2/sso/updatePassword.do", accounts::updatePassword);
        route("/user/v2/merge/retrieveAccount.do", accounts::retrieveAccount);
        route("/user/v2/merge/getAndroidSafeFunctionStatus", accounts::safeFunctionStatus);
        route("/user/v2/appProtocolInfo/list.do", accounts::protocols);
        route("/user/v2/appVersionInfo/list.do", accounts::versions);
        route("/user/v2/appServiceList/list.do", accounts::services);
        route("/user/v2/merge/getIp.do", accounts::ip);
        route("/sms/merge/saveDeviceToken.do", accounts::saveDeviceToken);
        MiniPrograms miniPrograms = new MiniPrograms(data);
        accounts.miniPrograms = miniPrograms;
        route("/wgt/", miniPrograms::wgt);
        route("/icon/", miniPrograms::icon);
        route("/user/v2/sso/getGrxxList", miniPrograms::faceMiniProgram);
        route("/user/v2/merge/getAppRegisterFaceSession", miniPrograms::faceSession);
        route("/user/v2/merge/AndroidAppRegisterByFace", accounts::registerByFace);
        Gestures gestures = new Gestures(accounts);
        route("/user/v2/sso/getRandom", gestures::random);
        route("/user/v2/appOtherLogin/setGestureData", gestures::setGesture);
        route("/user/v2/appOtherLogin/updateGestureData", gestures::replaceGesture);
        route("/user/v2/appOtherLogin/forgetGestureData", gestures::replaceGesture);
        route("/user/v2/appOtherLogin/gestureDataLogin", gestures::gestureLogin);
        route("/user/v2/appOtherLogin/checkGestureGetGestureToken", gestures::checkGesture);
        route("/user/v2/appOtherLogin/checkSmsGetGestureToken", gestures::checkSms);
        route("/user/v2/appOtherLogin/getFingerprintLoginAuthCode", gestures::fingerAuthCode);
        route("/user/v2/appOtherLogin/enableFingerprintLogin", gestures::enableFinger);
        route("/user/v2/appOtherLogin/fingerprintLogin", gestures::fingerLogin);
        route("/user/v2/appOtherLogin/disableFingerprintLogin", gestures::disableFinger);
        Navigation navigation = new Navigation(Paths.get(System.getProperty("backend.data", "stubs/server/data.json"))
                .resolveSibling("navigation.json"));
        route("/api/web/gdmap/navigation/location/text", navigation::tips);
        route("/api/web/gdmap/navigation/location/list", navigation::locations);
        route("/api/web/gdmap/navigation/geo/getAllPoiAndLocation", navigation::allPoints);
        route("/api/web/gdmap/navigation/lsdf/list", navigation::avoidAreas);
        route("/api/web/gdmap/navigation/feature/list", navigation::features);
        route("/api/web/gdmap/navigation/voice/list", navigation::voices);
        route("/api/web/gdmap/navigation/illegal", navigation::illegal);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        log("listening on " + server.url());
        return server;
    }

    /** Runs the server alone: {@code java backend.BackendServer [port]} (default 8089). */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL to give the app as its backend, e.g. http://127.0.0.1:8089. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public JSONObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    /** Prints one "server: ..." line. */
    public static void log(String line) {
        LOG.add(line);
        System.out.println("server: " + line);
    }

    /** Group 1 of the newest log line that matches, e.g. the SMS code a user would read on the phone. */
    public static String lastLogged(String regex) {
        Pattern pattern = Pattern.compile(regex);
        synchronized (LOG) {
            for (int i = LOG.size() - 1; i >= 0; i--) {
                Matcher matcher = pattern.matcher(LOG.get(i));
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        return "";
    }

    private void route(String path, Route route) {
        routes.put(path, route);
    }

    private static JSONObject loadData() throws IOException {
        String file = System.getProperty("backend.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return JSON.parseObject(text, Feature.OrderedField);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // A route ending in "/" serves every file below it.
        Route route = routes.getOrDefault(path, routes.get(path.substring(0, path.lastIndexOf('/') + 1)));
        Reply reply;
        try {
            reply = route == null ? new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : route.handle(new Request(exchange));
        } catch (Exception e) {
            log("error in " + path + ": " + e);
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A request: its parameters from the query, a urlencoded form or a JSON object body, merged. */
    public static class Request {
        public final String method;
        public final String path;
        /** Caller's address as this server sees it. */
        public final String remoteAddress;
        /** The JSON body, or null when the body is not JSON. */
        public final JSONObject json;
        private final Map<String, String> params = new HashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
            parseForm(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || body.trim().startsWith("{")) {
                json = JSON.parseObject(body);
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    if (entry.getValue() != null) {
                        params.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            } else {
                json = null;
                parseForm(body);
            }
        }

        /** The named parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** The named request header (e.g. "qdport-token"), or null. */
        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A reply: status, content type, body and extra headers. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** A 200 answer with the object written as JSON. */
        public static Reply json(Object answer) {
            return new Reply(200, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
