/*
 * Runs one loopback HTTP server per JVM on a free port with daemon threads, so it never keeps the
 * JVM alive. Each API POST is parsed as JSON and then checked against the failing flag and the
 * sign before the action name is dispatched. Accepted requests are recorded per action and wrapped
 * in a ret_code/ret_msg envelope. Users, SMS codes and feedback live only in synchronized
 * in-memory maps. The speed-test handlers send zero-filled bytes, pacing /download and /upload
 * with sleeps.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoto.net.http.digest.Md5Util;
import com.lannoto.net.http.sign.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's backend, which cannot be had: the 21 POST endpoints under /api/ and the
 * speed-test side (GET /download, POST /upload, /page/, /file/, /video/, TCP connect to the port),
 * all on 127.0.0.1. Lists and settings come from stubs/server/backend/data.json (or the path in
 * the system property backend.data), with {origin} and {host} replaced by this server's address;
 * every /logo/ path answers logo.png beside it.
 */
public class BackendServer {

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** /download streams 64 KB every 20 ms (about 3 MB/s per connection) for at most a minute; /upload reads at that pace. */
    private static final long DOWNLOAD_MILLIS = 60000;
    private static final int VIDEO_SIZE = 256 * 1024;

    private static BackendServer shared;

    private final HttpServer server;
    private final String origin;
    private final JsonObject data;
    private final byte[] logo;
    private final Random random = new Random();
    private final Map<String, List<JsonObject>> received = new HashMap<String, List<JsonObject>>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> users = new HashMap<String, String>();
    private final List<JsonObject> feedback = new ArrayList<JsonObject>();
    private int updateStatus;
    private int newsLimit = Integer.MAX_VALUE;
    private volatile boolean failing;

    /** One server per JVM; also points the app at it through the system property api.base.url. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = new BackendServer();
            System.setProperty("api.base.url", shared.baseUrl());
        }
        return shared;
    }

    public static void main(String[] args) {
        System.out.println(shared().baseUrl());
    }

    private BackendServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
            int port = server.getAddress().getPort();
            origin = "http://127.0.0.1:" + port;
            Path dataFile = Paths.get(System.getProperty("backend.data", "stubs/server/backend/data.json"));
            String text = new String(Files.readAllBytes(dataFile), UTF_8);
            logo = Files.readAllBytes(dataFile.resolveSibling("logo.png"));
            text = text.replace("{origin}", origin).replace("{host}", "127.0.0.1:" + port);
            data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(str(user.getAsJsonObject(), "username"), str(user.getAsJsonObject(), "password"));
        }
        updateStatus = data.getAsJsonObject("update").get("status").getAsInt();

        server.createContext("/api/", this::handleApi);
        server.createContext("/download", this::handleDownload);
        server.createContext("/upload", this::handleUpload);
        server.createContext("/page/", this::handlePage);
        server.createContext("/file/", this::handleFile);
        server.createContext("/video/", this::handleVideo);
        server.createContext("/logo/", ex -> send(ex, 200, "image/png", logo));
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** "http://127.0.0.1:port/api/" */
    public String baseUrl() {
        return origin + "/api/";
    }

    /** "http://127.0.0.1:port" */
    public String origin() {
        return origin;
    }

    /** Requests with a valid sign for an action such as "test/uploadPingResource.action", oldest first. */
    public synchronized List<JsonObject> received(String action) {
        List<JsonObject> list = received.get(action);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
    }

    /** The last code "sent" to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<JsonObject>(feedback);
    }

    /** 0 forced, 1 optional, 2 latest. */
    public synchronized void setUpdateStatus(int status) {
        updateStatus = status;
    }

    /** news/info.action serves at most this many items of data.json's news (0: an empty list). */
    public synchronized void setNewsLimit(int limit) {
        newsLimit = limit;
    }

    /** While set, every API request is answered with HTTP 503, as a network that fails. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    // ---------------------------------------------------------------- API

    private void handleApi(HttpExchange ex) throws IOException {
        String action = ex.getRequestURI().getPath().substring("/api/".length());
        if (!"POST".equals(ex.getRequestMethod())) {
            sendEmpty(ex, 405);
            return;
        }
        JsonObject req;
        try {
            req = new JsonParser().parse(new String(readAll(ex.getRequestBody()), UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            sendJson(ex, envelope("1", "请求格式错误"));
            return;
        }
        if (failing) {
            sendEmpty(ex, 503);
            return;
        }
        if (!signOk(req)) {
            sendJson(ex, envelope("1", "签名错误"));
            return;
        }
        JsonObject rsp = answer(action, req);
        if (rsp == null) {
            sendEmpty(ex, 404);
            return;
        }
        sendJson(ex, rsp);
    }

    /** Rebuilds the map the app signs (ApiClient.toSortedFieldMap) and signs it with the app's SignUtil. */
    private static boolean signOk(JsonObject req) {
        JsonElement sign = req.get("sign");
        if (sign == null || !sign.isJsonPrimitive()) {
            return false;
        }
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue().isJsonPrimitive()) {
                map.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return SignUtil.sign(map, SIGN_KEY).equals(sign.getAsString());
    }

    private synchronized JsonObject answer(String action, JsonObject req) {
        JsonObject ret = new JsonObject();
        switch (action) {
            case "base/heartbeat.action":
            case "test/uploadBroadbandAccessResource.action":
            case "test/uploadWebBrowseResource.action":
            case "test/uploadWebVideoResource.action":
            case "test/uploadWebDownLoadResource.action":
            case "test/uploadPingResource.action":
                break;
            case "ipInfo.action":
                ret = data.getAsJsonObject("ipInfo");
                break;
            case "base/update.action":
                ret.addProperty("status", updateStatus);
                ret.add("msg", data.getAsJsonObject("update").get("msg"));
                ret.add("down_url", data.getAsJsonObject("update").get("down_url"));
                break;
            case "base/sms.action":
                sms(req, ret);
                break;
            case "base/register.action":
                register(req, ret);
                break;
            case "base/login.action":
                login(req, ret);
                break;
            case "base/forgetpsd.action":
                forgetPassword(req, ret);
                break;
            case "base/modpsd.action":
                modifyPassword(req, ret);
                break;
            case "base/feedback.action": {
                keep(action, req);
                JsonObject rsp = envelope("0", "成功");
                boolean hasContent = str(req, "content") != null && !str(req, "content").isEmpty();
                if (hasContent) {
                    feedback.add(req);
                }
                rsp.addProperty("status", hasContent ? 0 : 2);
                return rsp;
            }
            case "news/info.action":
                news(req, ret);
                break;
            case "test/broadbandAccessResource.action":
                ret.add("datas", data.get("broadband"));
                break;
            case "test/webBrowseResource.action":
                ret.add("datas", data.get("webBrowse"));
                break;
            case "test/webVideoResource.action":
                ret.add("datas", data.get("webVideo"));
                break;
            case "test/webDownLoadResource.action":
                ret.add("datas", data.get("webDownLoad"));
                break;
            case "test/pingResource.action":
                ret.add("datas", data.get("ping"));
                break;
            case "test/checkAndDownTestPackage.action":
                ret.addProperty("status", 0);
                ret.add("tasks_data", data.get("packages"));
                break;
            default:
                return null;
        }
        keep(action, req);
        JsonObject rsp = envelope("0", "成功");
        rsp.add("ret", ret);
        return rsp;
    }

    private void keep(String action, JsonObject req) {
        List<JsonObject> list = received.get(action);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            received.put(action, list);
        }
        list.add(req);
    }

    /** The stand-in for an SMS gateway: the code goes to stdout. */
    private void sms(JsonObject req, JsonObject ret) {
        String phone = str(req, "phone");
        if (phone == null || phone.isEmpty()) {
            ret.addProperty("status", 1);
            return;
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        ret.addProperty("status", 0);
        ret.addProperty("token", Long.toHexString(random.nextLong()));
    }

    /** 0 registered, 1 number taken, 2 wrong code or missing fields. */
    private void register(JsonObject req, JsonObject ret) {
        String phone = str(req, "username");
        String password = str(req, "password");
        if (phone != null && users.containsKey(phone)) {
            ret.addProperty("status", 1);
        } else if (phone == null || password == null || !codeOk(phone, str(req, "code"))) {
            ret.addProperty("status", 2);
        } else {
            users.put(phone, password);
            ret.addProperty("status", 0);
        }
    }

    /** 0 ok, 1 wrong password, 2 unknown user. */
    private void login(JsonObject req, JsonObject ret) {
        String stored = users.get(str(req, "username"));
        ret.addProperty("status", stored == null ? 2 : stored.equals(str(req, "password")) ? 0 : 1);
    }

    /** The app sends the new password in plain text here; it is stored as MD5 upper case. */
    private void forgetPassword(JsonObject req, JsonObject ret) {
        String phone = str(req, "username");
        String password = str(req, "password");
        if (phone == null || !users.containsKey(phone)) {
            ret.addProperty("status", 1);
            ret.addProperty("msg", "账号不存在");
        } else if (password == null || !codeOk(phone, str(req, "code"))) {
            ret.addProperty("status", 2);
            ret.addProperty("msg", "验证码错误");
        } else {
            users.put(phone, Md5Util.encryptMd5(password, "UTF-8").toUpperCase());
            ret.addProperty("status", 0);
            ret.addProperty("msg", "密码重置成功");
        }
    }

    /** The user is known only by c_phone. 0 ok, 1 wrong old password, 2 unknown user. */
    private void modifyPassword(JsonObject req, JsonObject ret) {
        String phone = str(req, "c_phone");
        String newPassword = str(req, "new_psd");
        if (phone == null || !users.containsKey(phone) || newPassword == null) {
            ret.addProperty("status", 2);
        } else if (!users.get(phone).equals(str(req, "old_psd"))) {
            ret.addProperty("status", 1);
        } else {
            users.put(phone, newPassword);
            ret.addProperty("status", 0);
        }
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** page counts from 1. */
    private void news(JsonObject req, JsonObject ret) {
        int page = req.has("page") ? req.get("page").getAsInt() : 1;
        int size = req.has("size") ? req.get("size").getAsInt() : 10;
        JsonArray all = data.getAsJsonArray("news");
        JsonArray datas = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < Math.min(all.size(), newsLimit) && datas.size() < size; i++) {
            datas.add(all.get(i));
        }
        ret.add("datas", datas);
    }

    private static JsonObject envelope(String code, String msg) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("ret_code", code);
        rsp.addProperty("ret_msg", msg);
        return rsp;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- speed-test side

    /** An endless stream (bounded), until the client closes. */
    private void handleDownload(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, 0);
        byte[] buffer = new byte[64 * 1024];
        try {
            OutputStream out = ex.getResponseBody();
            long end = System.currentTimeMillis() + DOWNLOAD_MILLIS;
            while (System.currentTimeMillis() < end) {
                out.write(buffer);
                out.flush();
                Thread.sleep(20);
            }
            out.close();
        } catch (IOException | InterruptedException e) {
            // the client stopped reading
        } finally {
            ex.close();
        }
    }

    private void handleUpload(HttpExchange ex) throws IOException {
        try {
            InputStream in = ex.getRequestBody();
            byte[] buffer = new byte[64 * 1024];
            // read at the pace /download sends (64 KB every 20 ms), so the client's rate stays that of a network
            int filled = 0;
            int n;
            while ((n = in.read(buffer, filled, buffer.length - filled)) != -1) {
                filled += n;
                if (filled == buffer.length) {
                    filled = 0;
                    Thread.sleep(20);
                }
            }
            sendEmpty(ex, 200);
        } catch (IOException | InterruptedException e) {
            ex.close();
        }
    }

    private void handlePage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>测试页面 / test page</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    /** A file of the size given in data.json "files", with Content-Length (asked "?chunked", without). */
    private void handleFile(HttpExchange ex) throws IOException {
        JsonElement size = data.getAsJsonObject("files").get(ex.getRequestURI().getPath().substring("/file/".length()));
        if (size == null) {
            sendEmpty(ex, 404);
            return;
        }
        sendBytes(ex, "application/octet-stream", size.getAsLong(), "chunked".equals(ex.getRequestURI().getQuery()));
    }

    private void handleVideo(HttpExchange ex) throws IOException {
        sendBytes(ex, "video/mp4", VIDEO_SIZE, false);
    }

    private void sendBytes(HttpExchange ex, String type, long length, boolean chunked) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, chunked ? 0 : length);
        byte[] buffer = new byte[64 * 1024];
        try {
            OutputStream out = ex.getResponseBody();
            for (long left = length; left > 0; left -= buffer.length) {
                out.write(buffer, 0, (int) Math.min(buffer.length, left));
            }
            out.close();
        } catch (IOException e) {
            // the client stopped reading
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", body.toString().getBytes(UTF_8));
    }

    private static void sendEmpty(HttpExchange ex, int status) throws IOException {
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
