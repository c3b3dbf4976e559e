// Stand-in (stubs/) for the app's backend and its socket.io signalling server: one Jetty process on
// 127.0.0.1. POST JSON to any path (the app's NODE_CONNECTION and SOCKET_CONNECTION) is dispatched on
// eventName/event_name; socket.io (Engine.IO v4, polling + websocket) is at /socket.io/; GET serves the
// VIP list and the files of media/ (missing videos and pictures get the placeholder clip / icon).
// It answers from data.json beside it and from what it stored: users, reports, friend requests,
// friendships, socket bindings, the random-call queue and the call pairs.
package com.fentelio.standin;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.engineio.server.utils.ParseQS;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory;
import org.eclipse.jetty.ee10.websocket.server.config.JettyWebSocketServletContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    /** The data file's content; tests may change it (e.g. fack_call, or remove iceServers to make IceServer fail). */
    public static JSONObject data;
    private static File dir;
    private static Server jetty;
    private static EngineIoServer eio;
    private static String base;

    public static final Map<String, JSONObject> users = new HashMap<>();
    public static final List<JSONObject> reports = new ArrayList<>(), installs = new ArrayList<>();
    public static final Set<String> requests = new HashSet<>(), friends = new HashSet<>();
    private static final Map<String, SocketIoSocket> sockets = new HashMap<>(), bySocketId = new HashMap<>();
    private static final Map<String, String> userOfSocket = new HashMap<>(), partner = new HashMap<>();
    private static final List<String> waiting = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in server: " + start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8099)));
        jetty.join();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) unless it runs; returns its base URL, ending with '/'. */
    public static synchronized String start(int port) throws Exception {
        if (jetty != null) return base;
        dir = new File(System.getProperty("standin.dir", "stubs/server"));
        reset();
        eio = new EngineIoServer(EngineIoServerOptions.newFromDefault());
        SocketIoNamespace ns = new SocketIoServer(eio).namespace("/");
        ns.on("connection", a -> connected((SocketIoSocket) a[0]));
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        jetty.addConnector(connector);
        ServletContextHandler ctx = new ServletContextHandler("/");
        ServletHolder engineIo = new ServletHolder(new EngineIoServlet());
        engineIo.setAsyncSupported(true);
        ctx.addServlet(engineIo, "/socket.io/*");
        ctx.addServlet(new ServletHolder(new ApiServlet()), "/*");
        JettyWebSocketServletContainerInitializer.configure(ctx, null);
        jetty.setHandler(ctx);
        jetty.start();
        return base = "http://127.0.0.1:" + connector.getLocalPort() + "/";
    }

    /** Reloads data.json and forgets all stored state. */
    public static synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(Files.readString(new File(dir, "data.json").toPath()));
        for (Collection<?> c : List.of(reports, installs, requests, friends, waiting)) c.clear();
        for (Map<?, ?> m : List.of(users, sockets, bySocketId, userOfSocket, partner)) m.clear();
    }

    // ---------------------------------------------------------------- HTTP

    public static final class ApiServlet extends HttpServlet {
        @Override protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            JSONObject out;
            try {
                out = post(new JSONObject(new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                out = reply(400, null);
            }
            resp.setStatus(out.optInt("code"));
            resp.setContentType("application/json; charset=utf-8");
            resp.getOutputStream().write(out.toString().getBytes(StandardCharsets.UTF_8));
        }

        @Override protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            String path = req.getRequestURI();
            if (path.endsWith("/videoapp/vip/getvipvideo")) {
                int page = Integer.parseInt(Objects.requireNonNullElse(req.getParameter("page"), "1"));
                int size = Integer.parseInt(Objects.requireNonNullElse(req.getParameter("pageSize"), "100"));
                JSONArray vip = data.optJSONArray("vip"), list = new JSONArray();
                for (int i = (page - 1) * size; vip != null && i < Math.min(vip.length(), page * size); i++) list.put(vip.opt(i));
                resp.setContentType("application/json; charset=utf-8");
                resp.getOutputStream().write(reply(200, list).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            File f = new File(dir, "media/" + name);
            if (name.isEmpty() || !f.isFile()) f = new File(dir, ext.equals("mp4") ? "media/clip.mp4"
                    : List.of("png", "jpg", "jpeg", "webp").contains(ext) ? "media/icon.png" : "media/-");
            if (!f.isFile()) {
                resp.sendError(404);
                return;
            }
            resp.setContentType(switch (ext) {
                case "mp4" -> "video/mp4";
                case "html" -> "text/html; charset=utf-8";
                case "png" -> "image/png";
                default -> "image/jpeg";
            });
            resp.setContentLengthLong(f.length());
            Files.copy(f.toPath(), resp.getOutputStream());
        }
    }

    static JSONObject reply(int code, Object payload) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code).put("message", code == 200 ? "success" : "failed");
            if (payload != null) o.put("data", payload);
        } catch (JSONException ignored) {
        }
        return o;
    }

    static String name(JSONObject m) {
        return m.optString("eventName", m.optString("event_name"));
    }

    static synchronized JSONObject post(JSONObject m) throws JSONException {
        String ev = name(m);
        switch (ev) {
            case "version": {
                if (!data.has("placements")) return reply(404, null);
                JSONObject d = new JSONObject().put("fack_call", data.getInt("fack_call"))
                        .put("fentelio_version", data.getJSONArray("placements").toString());
                if (data.has("is_game")) d.put("is_game", data.getInt("is_game"));
                return reply(200, d);
            }
            case "installtrack":
                installs.add(m);
                return reply(200, null);
            case "appMaster": {
                JSONArray all = data.optJSONArray("appMaster"), out = new JSONArray();
                for (int i = 0; all != null && i < all.length(); i++) {
                    JSONObject a = all.getJSONObject(i);
                    if (a.getString("package").equals(m.optString("id")))
                        out.put(new JSONObject().put("_id", a.getString("_id")).put("enable", a.getInt("enable")));
                }
                return reply(200, out);
            }
            case "HtmlTaglist": case "games": case "fakevideo":
                return data.has(ev) ? reply(200, data.get(ev)) : reply(404, null);
            case "CustomInApp": {
                JSONArray all = data.optJSONArray(ev), out = new JSONArray();
                if (all == null) return reply(404, null);
                for (int i = 0; i < all.length(); i++) {
                    JSONObject ad = new JSONObject(all.getJSONObject(i).toString());
                    JSONArray multi = ad.getJSONArray("advertisement_custom_multi");
                    for (int j = 0; j < multi.length(); j++) {
                        JSONObject o = multi.getJSONObject(j);
                        if (!o.getString("design_page").contains("://")) o.put("design_page", base + "files/" + o.getString("design_page"));
                    }
                    out.put(ad.put("advertisement_custom_multi", multi.toString()));
                }
                return reply(200, out);
            }
            case "privacypolicy": case "term_of_use":
                return data.has(ev) ? reply(200, new JSONObject().put("content", data.getString(ev))) : reply(404, null);
            case "report":
                reports.add(m);
                return reply(200, new JSONObject().put("_id", "report" + reports.size()));
            case "IceServer":
                return data.has("iceServers") ? reply(200, ice()) : reply(404, null);
            case "UserRegistered": {
                JSONObject u = user(m.getString("userId"));
                for (String k : List.of("token", "Name", "Gender", "type", "Profile"))
                    if (m.has(k)) u.put(k, m.get(k));
                JSONObject out = userJson(u.getString("userId"));
                if (!u.has("Profile")) out.remove("Profile");
                return reply(200, out);
            }
            case "GetFriend": case "GetRequest": {
                String me = m.getString("id");
                List<String> ids = new ArrayList<>();
                for (String p : ev.equals("GetFriend") ? friends : requests) {
                    String[] ab = p.split("\n");
                    if (ev.equals("GetFriend") && (ab[0].equals(me) || ab[1].equals(me))) ids.add(ab[0].equals(me) ? ab[1] : ab[0]);
                    if (ev.equals("GetRequest") && ab[1].equals(me)) ids.add(ab[0]);
                }
                Collections.sort(ids);
                JSONArray out = new JSONArray();
                int skip = m.optInt("skip"), limit = m.optInt("limit", 100);
                for (int i = skip; i < Math.min(ids.size(), skip + limit); i++) out.put(userJson(ids.get(i)));
                return reply(200, out);
            }
            case "RequestAccept": case "RequestReject": {
                String me = m.optString("userId", m.optString("id")), other = m.getString("ReqUserId");
                if (!requests.remove(other + "\n" + me)) return reply(404, null);
                if (ev.equals("RequestAccept")) befriend(me, other);
                return reply(200, null);
            }
            case "DeleteFriend":
                return friends.remove(pair(m.getString("id"), m.getString("ReqUserId"))) ? reply(200, null) : reply(404, null);
            default:
                return reply(404, null);
        }
    }

    static JSONObject ice() throws JSONException {
        return new JSONObject().put("iceServers", data.getJSONArray("iceServers"));
    }

    static JSONObject user(String id) throws JSONException {
        JSONObject u = users.get(id);
        if (u == null) users.put(id, u = new JSONObject().put("userId", id));
        return u;
    }

    /** The user as the app reads it: {userId, token, Gender, type, Name, Profile}. */
    static JSONObject userJson(String id) throws JSONException {
        JSONObject u = user(id);
        return new JSONObject().put("userId", id).put("token", u.optString("token")).put("Gender", u.optInt("Gender"))
                .put("type", u.optInt("type")).put("Name", u.optString("Name")).put("Profile", u.optString("Profile"));
    }

    static JSONObject userObj(String id) throws JSONException {
        JSONObject u = userJson(id);
        u.remove("token");
        return u;
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
    }

    /** The friend code of other as viewer sees it: 4 friends, 0 request received, 2 request sent, -1 none. */
    static int code(String viewer, String other) {
        if (friends.contains(pair(viewer, other))) return 4;
        if (requests.contains(other + "\n" + viewer)) return 0;
        return requests.contains(viewer + "\n" + other) ? 2 : -1;
    }

    static void befriend(String a, String b) throws JSONException {
        requests.remove(a + "\n" + b);
        requests.remove(b + "\n" + a);
        friends.add(pair(a, b));
        for (String u : List.of(a, b)) send(u, event("Reqstatus").put("status", 4));
    }

    static boolean reported(String a, String b) {
        for (JSONObject r : reports)
            if (r.optString("reportBy").equals(a) && r.optString("reportTo").equals(b)
                    || r.optString("reportBy").equals(b) && r.optString("reportTo").equals(a)) return true;
        return false;
    }

    // ---------------------------------------------------------------- socket.io

    static void connected(SocketIoSocket s) {
        synchronized (StandInServer.class) {
            bySocketId.put(s.getId(), s);
        }
        s.on("VideoServer", a -> on(s, a, StandInServer::video));
        s.on("ChatServer", a -> on(s, a, StandInServer::chat));
        s.on("videocall", a -> on(s, a, (so, m) -> unbind(so)));
        s.on("disconnect", a -> on(s, new Object[]{new JSONObject()}, (so, m) -> {
            unbind(so);
            bySocketId.remove(so.getId());
        }));
    }

    interface Handler {
        void handle(SocketIoSocket s, JSONObject m) throws JSONException;
    }

    static synchronized void on(SocketIoSocket s, Object[] args, Handler h) {
        try {
            if (args.length > 0 && args[0] instanceof JSONObject) h.handle(s, (JSONObject) args[0]);
        } catch (JSONException e) {
            System.err.println("stand-in: bad message " + Arrays.toString(args) + ": " + e);
        }
    }

    static JSONObject event(String name) throws JSONException {
        return new JSONObject().put("eventName", name);
    }

    static void send(String userId, JSONObject m) {
        SocketIoSocket s = userId == null ? null : sockets.get(userId);
        if (s != null) s.send("VideoClient", m);
    }

    static void bind(String userId, SocketIoSocket s) {
        if (userId == null || userId.isEmpty()) return;
        sockets.put(userId, s);
        userOfSocket.put(s.getId(), userId);
    }

    static void unbind(SocketIoSocket s) throws JSONException {
        String u = userOfSocket.remove(s.getId());
        if (u == null || sockets.get(u) != s) return;
        sockets.remove(u);
        waiting.remove(u);
        unpair(u);
        presence(u, 0);
    }

    static void presence(String u, int status) throws JSONException {
        for (String p : friends) {
            String[] ab = p.split("\n");
            if (ab[0].equals(u) || ab[1].equals(u))
                send(ab[0].equals(u) ? ab[1] : ab[0], new JSONObject().put("event_name", "IsOnline").put("OtherUserId", u).put("status", status));
        }
    }

    static void couple(String a, String b) {
        unpair(a);
        unpair(b);
        partner.put(a, b);
        partner.put(b, a);
    }

    static String unpair(String u) {
        String o = partner.remove(u);
        if (o != null && u.equals(partner.get(o))) partner.remove(o);
        return o;
    }

    static void remember(String userId, JSONObject m) throws JSONException {
        JSONObject o = m.optJSONObject("userObj");
        if (userId == null || o == null) return;
        JSONObject u = user(userId);
        for (String k : List.of("Name", "Gender", "type", "Profile")) if (o.has(k)) u.put(k, o.get(k));
    }

    /** Pairs userId with the first waiting user it may meet (neither reported the other), or queues it. */
    static void queue(String userId) throws JSONException {
        waiting.remove(userId);
        for (String w : waiting) {
            if (sockets.containsKey(w) && !reported(userId, w)) {
                waiting.remove(w);
                couple(userId, w);
                send(userId, event("RandomCall").put("userId", w).put("userObj", userObj(w)).put("status", code(userId, w)));
                return;
            }
        }
        waiting.add(userId);
    }

    static void video(SocketIoSocket s, JSONObject m) throws JSONException {
        String ev = name(m), me = m.optString("userId", null);
        switch (ev) {
            case "UpdateSocket":
                bind(me, s);
                break;
            case "RandomCall":
                bind(me, s);
                remember(me, m);
                unpair(me);
                queue(me);
                break;
            case "CreateCall": {
                String caller = m.getString("s_userId"), target = m.getString("r_userId");
                bind(caller, s);
                remember(caller, m);
                if (!sockets.containsKey(target) || partner.containsKey(target) || waiting.contains(target)) {
                    send(caller, event("FinishSingleCall").put("r_userId", target));
                } else {
                    couple(caller, target);
                    send(target, event("CallPing").put("s_userId", caller).put("userObj", userObj(caller))
                            .put("status", 1).put("ice_server", ice().toString()));
                }
                break;
            }
            case "JoinRoom": {
                String from = m.getString("r_userId"), to = m.getString("s_userId");
                bind(from, s);
                remember(from, m);
                if (!to.equals(partner.get(from))) couple(from, to);
                send(to, event("JoinRoom").put("r_userId", from).put("userObj", userObj(from)).put("sdp", m.get("sdp"))
                        .put("type", m.optString("type")).put("status", code(to, from)).put("OtherSocketId", s.getId()));
                break;
            }
            case "CallSetup": {
                String from = m.getString("s_userId");
                bind(from, s);
                send(m.getString("r_userId"), event("CallSetup").put("s_userId", from).put("sdp", m.get("sdp"))
                        .put("type", m.optString("type")).put("OtherSocketId", s.getId()));
                break;
            }
            case "candidate": {
                SocketIoSocket to = bySocketId.get(m.optString("socketId"));
                if (to != null) to.send("VideoClient", event("candidate").put("id", m.opt("id"))
                        .put("label", m.optInt("label")).put("candidate", m.opt("candidate")));
                break;
            }
            case "hangup": case "RandomHangup": case "DisContinue": {
                bind(me, s);
                waiting.remove(me);
                String other = unpair(me);
                if (other == null) other = m.optString("OtherUserId", null);
                if (other != null) send(other, event(ev.equals("DisContinue") ? "DisContinue" : "hangup").put("userId", me));
                if (ev.equals("DisContinue")) queue(me);
                break;
            }
            case "Status":
                send(m.getString("userId"), event("Status").put("IsPause", m.getInt("IsPause")).put("userId", userOfSocket.get(s.getId())));
                break;
            case "SendFriendReq": {
                String other = m.getString("ReqUserId");
                bind(me, s);
                if (friends.contains(pair(me, other))) break;
                if (requests.contains(other + "\n" + me)) {
                    befriend(me, other);
                    break;
                }
                requests.add(me + "\n" + other);
                send(me, event("Reqstatus").put("status", 2));
                send(other, event("Reqstatus").put("status", 0));
                break;
            }
            case "RequestAccept":
                bind(me, s);
                befriend(me, m.getString("ReqUserId"));
                break;
            default:
                System.err.println("stand-in: unknown VideoServer event " + m);
        }
    }

    static void chat(SocketIoSocket s, JSONObject m) throws JSONException {
        String ev = name(m);
        switch (ev) {
            case "UserStatus":
                bind(m.getString("userId"), s);
                presence(m.getString("userId"), 1);
                break;
            case "IsOnline": {
                String peer = m.getString("userId");
                s.send("VideoClient", new JSONObject().put("event_name", "IsOnline").put("OtherUserId", peer)
                        .put("status", sockets.containsKey(peer) ? 1 : 0));
                break;
            }
            default: {
                JSONObject d = m.getJSONObject("data"), out = new JSONObject(m.toString());
                bind(d.optString("userId", null), s);
                out.remove("eventName");
                send(d.getString("otherUserId"), out.put("event_name", ev));
            }
        }
    }

    // ---------------------------------------------------------------- Engine.IO over Jetty

    public static final class EngineIoServlet extends JettyWebSocketServlet {
        @Override protected void configure(JettyWebSocketServletFactory factory) {
            factory.setCreator((req, resp) -> new WebSocketAdapter(ParseQS.decode(req.getQueryString()), req.getHeaders()));
        }

        @Override protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            eio.handleRequest(req, resp);
        }

        @Override protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            eio.handleRequest(req, resp);
        }

        @Override protected void doOptions(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            eio.handleRequest(req, resp);
        }
    }

    public static final class WebSocketAdapter extends EngineIoWebSocket implements Session.Listener.AutoDemanding {
        private final Map<String, String> query;
        private final Map<String, List<String>> headers;
        private Session session;

        WebSocketAdapter(Map<String, String> query, Map<String, List<String>> headers) {
            this.query = query;
            this.headers = headers;
        }

        @Override public Map<String, String> getQuery() { return query; }
        @Override public Map<String, List<String>> getConnectionHeaders() { return headers; }
        @Override public void write(String message) { session.sendText(message, Callback.NOOP); }
        @Override public void write(byte[] message) { session.sendBinary(ByteBuffer.wrap(message), Callback.NOOP); }
        @Override public void close() { session.close(); }

        @Override public void onWebSocketOpen(Session session) {
            this.session = session;
            eio.handleWebSocket(this);
        }

        @Override public void onWebSocketText(String message) { emit("message", message); }

        @Override public void onWebSocketBinary(ByteBuffer payload, Callback callback) {
            byte[] bytes = new byte[payload.remaining()];
            payload.get(bytes);
            emit("message", (Object) bytes);
            callback.succeed();
        }

        @Override public void onWebSocketClose(int statusCode, String reason, Callback callback) {
            emit("close");
            callback.succeed();
        }
        @Override public void onWebSocketError(Throwable cause) { emit("error", "write error", String.valueOf(cause)); }
    }
}
