// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that computes each answer from a
// catalogue (backend/catalog.json, or the JSON a test passes) under the path /nback/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStub {
    private static final String[] ROWS = {"kesatu", "kedua", "ketiga", "keempat", "kelima",
            "keenam", "ketujuh", "kelapan", "kesembilan"};
    private static final String[] LISTS = {"trending", "latest", "featured", "action", "animation",
            "adventure", "thriller", "romance", "crime"};

    private final JSONObject catalog;
    private final Map<Integer, JSONObject> channels = new LinkedHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private BackendStub(JSONObject catalog) throws IOException, JSONException {
        this.catalog = catalog;
        JSONArray all = catalog.getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) {
            JSONObject channel = all.getJSONObject(i);
            channels.put(channel.getInt("id"), channel);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/nback/", this::handle);
    }

    /** Starts a server on the shipped catalogue. */
    public static BackendStub start() {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend/catalog.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/catalog.json is not on the class path");
            }
            return start(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a server on the given catalogue (same shape as backend/catalog.json). */
    public static BackendStub start(String catalogJson) {
        try {
            BackendStub stub = new BackendStub(new JSONObject(catalogJson));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad catalogue: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The raw query strings received, in order. */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? "" : query);
        int status;
        byte[] body;
        try {
            Object answer = answer(parse(query));
            status = answer == null ? 404 : 200;
            body = answer == null ? new byte[0]
                    : new JSONObject().put("STREAME", answer).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 500;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    /** What goes under STREAME, or null when the query asks for nothing known. */
    private Object answer(Map<String, String> params) throws JSONException {
        if (params.containsKey("home")) {
            return home();
        }
        if (params.containsKey("channel_id")) {
            return detail(params.get("channel_id"));
        }
        if (params.containsKey("cai")) {
            return search(params.get("cai"));
        }
        if (params.containsKey("cinemax")) {
            return categories();
        }
        for (String list : LISTS) {
            if (params.containsKey(list)) {
                return summaries(catalog.getJSONObject("lists").optJSONArray(list));
            }
        }
        return null;
    }

    private JSONObject home() throws JSONException {
        JSONObject home = new JSONObject().put("cate", categories());
        JSONArray titles = new JSONArray();
        JSONArray titleNames = catalog.getJSONArray("titles");
        for (int i = 0; i < titleNames.length(); i++) {
            titles.put(new JSONObject().put("nama_text", titleNames.getString(i)));
        }
        home.put("TXTUP", titles);
        JSONArray slides = new JSONArray();
        JSONArray banners = catalog.getJSONArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            slides.put(new JSONObject().put("home_title", banner.getString("title"))
                    .put("home_banner", banner.getString("image"))
                    .put("home_url", banner.getString("url")));
        }
        home.put("SLIDEME", slides);
        JSONArray rows = catalog.getJSONArray("rows");
        for (int i = 0; i < ROWS.length; i++) {
            home.put(ROWS[i], summaries(rows.optJSONArray(i)));
        }
        JSONArray messages = new JSONArray();
        JSONObject message = catalog.optJSONObject("message");
        if (message != null) {
            messages.put(new JSONObject().put("txtmsg", message.getString("title"))
                    .put("msg", message.getString("text"))
                    .put("url", message.getString("url")));
        }
        home.put("msgs_home", messages);
        home.put("ikeh", new JSONArray().put(new JSONObject().put("version", catalog.optString("version"))));
        return home;
    }

    private JSONArray categories() throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray categories = catalog.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            result.put(new JSONObject().put("cid", category.getInt("cid"))
                    .put("category_name", category.getString("name"))
                    .put("sapuluo", category.getString("code")));
        }
        return result;
    }

    /** Summaries of the channels with the given ids, in order; unknown ids are skipped. */
    private JSONArray summaries(JSONArray ids) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject channel = channels.get(ids.getInt(i));
            if (channel != null) {
                result.put(summary(channel, ""));
            }
        }
        return result;
    }

    /** The fields a grid or row reads; prefix "rel_" gives the related-channel names. */
    private static JSONObject summary(JSONObject channel, String prefix) throws JSONException {
        return new JSONObject().put(prefix + "id", channel.getInt("id"))
                .put(prefix + "channel_title", channel.getString("title"))
                .put(prefix + "channel_rating", channel.getString("rating"))
                .put(prefix + "Counter", channel.getString("counter"))
                .put(prefix + "channel_thumbnail", channel.getString("thumbnail"))
                .put(prefix + "imgbackground", channel.getString("background"));
    }

    private JSONArray detail(String id) throws JSONException {
        JSONObject channel;
        try {
            channel = channels.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            channel = null;
        }
        if (channel == null) {
            return new JSONArray();
        }
        JSONArray related = new JSONArray();
        JSONArray relatedIds = channel.getJSONArray("related");
        for (int i = 0; i < relatedIds.length(); i++) {
            JSONObject other = channels.get(relatedIds.getInt(i));
            if (other != null) {
                related.put(summary(other, "rel_"));
            }
        }
        JSONArray subtitles = new JSONArray();
        JSONArray subs = channel.getJSONArray("subtitles");
        for (int i = 0; i < subs.length(); i++) {
            JSONObject sub = subs.getJSONObject(i);
            subtitles.put(new JSONObject().put("sub_cc", sub.getString("name")).put("sub_url", sub.getString("url")));
        }
        JSONObject entry = new JSONObject().put("id", channel.getInt("id"))
                .put("channel_url", channel.getString("url"))
                .put("channel_desc", channel.getString("desc"))
                .put("channel_subtitle", channel.getString("subtitle"))
                .put("channel_rating", channel.getString("rating"))
                .put("channel_trailer", channel.getString("trailer"))
                .put("Counter", channel.getString("counter"))
                .put("channel_type", channel.getString("type"))
                .put("SrcLink", channel.getString("src"))
                .put("related", related)
                .put("subtitles", subtitles);
        return new JSONArray().put(entry);
    }

    /** Channels whose title contains the query (any case) or whose category code equals it. */
    private JSONArray search(String query) throws JSONException {
        String needle = query.toLowerCase(Locale.ROOT);
        JSONArray result = new JSONArray();
        for (JSONObject channel : channels.values()) {
            if (channel.getString("title").toLowerCase(Locale.ROOT).contains(needle)
                    || channel.getString("category").equals(query)) {
                result.put(summary(channel, ""));
            }
        }
        return result;
    }
}
