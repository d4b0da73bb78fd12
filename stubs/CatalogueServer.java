package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.json.*;

/**
 * Stand-in for the app's catalogue server (the real one can't be had): serves the app's
 * {@code services/*.php} endpoints from {@code stubs/catalogue.json}, keeps favorites and playlists
 * per token, and serves the song files, images and update package in {@code stubs/files/}. It also
 * stands in for the module source, answering {@code downloads.php?moduleid=N} with the module file.
 */
public class CatalogueServer {
    private static final Path FILES = Path.of("stubs", "files").toAbsolutePath();
    private static final byte[] NOT_FOUND = "{\"error\":\"not found\"}".getBytes(UTF_8);
    private static CatalogueServer instance;

    /** The app version code offered by getVersion.php. */
    public volatile int version;
    /** token -> favorite song ids. */
    public final Map<String, Set<Integer>> favorites = new ConcurrentHashMap<>();
    /** token -> the user's playlists, each {"id": int, "name": str, "songs": [ids]}. */
    public final Map<String, List<JSONObject>> playlists = new ConcurrentHashMap<>();

    private final String base, prefix, versionName, playlistImage;
    private final Map<Integer, JSONObject> songs = new LinkedHashMap<>(), artists = new LinkedHashMap<>(),
            lists = new LinkedHashMap<>();
    private final JSONArray featuredArtists;
    private int nextId = 1000;

    /**
     * Starts the server on the loopback at baseUrl's port (once); later calls return the running
     * instance.
     */
    public static synchronized CatalogueServer start(String baseUrl) {
        if (instance == null) {
            try {
                instance = new CatalogueServer(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
            } catch (IOException | JSONException | InterruptedException e) {
                throw new IllegalStateException("catalogue server: " + e, e);
            }
        }
        return instance;
    }

    private CatalogueServer(String baseUrl) throws IOException, JSONException, InterruptedException {
        base = baseUrl;
        JSONObject c = new JSONObject(Files.readString(Path.of("stubs", "catalogue.json")));
        version = c.getInt("version");
        versionName = c.getString("versionName");
        playlistImage = c.getString("playlistImage");
        featuredArtists = c.getJSONArray("featuredArtists");
        index(c.getJSONArray("songs"), songs);
        index(c.getJSONArray("artists"), artists);
        index(c.getJSONArray("playlists"), lists);
        URI uri = URI.create(base);
        prefix = uri.getPath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        server.createContext(prefix, this::handle);
        // started from a daemon thread so its dispatcher thread is a daemon too and doesn't keep the
        // JVM alive
        Thread t = new Thread(server::start);
        t.setDaemon(true);
        t.start();
        t.join();
    }

    private static void index(JSONArray a, Map<Integer, JSONObject> into) throws JSONException {
        for (int i = 0; i < a.length(); i++) into.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(prefix.length());
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            q.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String token = q.getOrDefault("token", "");
            if (path.startsWith("files/")) {
                sendFile(ex, path.substring(6));
                return;
            }
            if (path.equals("services/getSong.php")) {
                sendFile(ex, songs.containsKey(id(q.get("id"))) ? songs.get(id(q.get("id"))).getString("fileName") : "");
                return;
            }
            if (path.equals("downloads.php")) {
                sendFile(ex, module(q.getOrDefault("moduleid", "")));
                return;
            }
            Object answer = answer(path, q, token);
            if (answer == null) send(ex, 404, "application/json", NOT_FOUND);
            else send(ex, 200, "application/json", answer.toString().getBytes(UTF_8));
        } catch (JSONException | RuntimeException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer of a services/ endpoint, or null for 404. */
    private Object answer(String path, Map<String, String> q, String token) throws JSONException {
        List<JSONObject> mine = playlists.getOrDefault(token, List.of());
        JSONObject ok = new JSONObject().put("ok", true);
        switch (path) {
            case "services/getFeatured.php": {
                JSONArray fp = new JSONArray(), fa = new JSONArray(), all = new JSONArray(), own = new JSONArray();
                for (JSONObject p : lists.values()) fp.put(entry(p, "playlist", p.getInt("mode")));
                for (int i = 0; i < featuredArtists.length(); i++)
                    fa.put(entry(artists.get(featuredArtists.getInt(i)), "artist", 1));
                List<JSONObject> sorted = new ArrayList<>(artists.values());
                sorted.sort((a, b) -> a.optString("name").compareToIgnoreCase(b.optString("name")));
                for (JSONObject a : sorted) all.put(entry(a, "artist", 1));
                for (JSONObject p : mine) own.put(entry(p, "playlist", 1));
                return new JSONObject().put("featured_playlists", fp).put("featured_artists", fa)
                        .put("artists", all).put("playlists", own);
            }
            case "services/search.php": {
                String text = q.getOrDefault("text", "").trim().toLowerCase();
                JSONArray out = new JSONArray();
                for (JSONObject s : songs.values()) {
                    String hay = s.getString("title") + "\n" + s.getString("album");
                    JSONArray ids = s.getJSONArray("artists");
                    for (int i = 0; i < ids.length(); i++) hay += "\n" + artists.get(ids.getInt(i)).getString("name");
                    if (!text.isEmpty() && hay.toLowerCase().contains(text)) out.put(song(s));
                }
                return out;
            }
            case "services/getPlaylist.php": {
                int id = id(q.get("id"));
                JSONArray ids = null, out = new JSONArray();
                if ("artist".equals(q.get("type")) && artists.containsKey(id)) {
                    for (JSONObject s : songs.values()) if (has(s.getJSONArray("artists"), id)) out.put(song(s));
                    return out;
                }
                if (!"playlist".equals(q.get("type"))) return null;
                if (lists.containsKey(id)) ids = lists.get(id).getJSONArray("songs");
                JSONObject p = find(mine, id);
                if (p != null) ids = p.getJSONArray("songs");
                if (ids == null) return null;
                for (int i = 0; i < ids.length(); i++) out.put(song(songs.get(ids.getInt(i))));
                return out;
            }
            case "services/getPlaylistsForSong.php": {
                JSONArray out = new JSONArray();
                for (JSONObject p : mine) out.put(new JSONObject().put("id", p.getInt("id")).put("name", p.getString("name"))
                        .put("saved", has(p.getJSONArray("songs"), id(q.get("id")))));
                return out;
            }
            case "services/saveSongOnPlaylist.php": {
                JSONObject p = find(mine, id(q.get("playlist_id")));
                int song = id(q.get("song_id"));
                if (p == null || !songs.containsKey(song)) return null;
                if (!has(p.getJSONArray("songs"), song)) p.getJSONArray("songs").put(song);
                return ok;
            }
            case "services/saveFavorites.php": {
                int song = id(q.get("id"));
                if (!songs.containsKey(song)) return null;
                Set<Integer> favs = favorites.computeIfAbsent(token, k -> ConcurrentHashMap.newKeySet());
                if ("remove".equals(q.get("action"))) favs.remove(song);
                else favs.add(song);
                return ok;
            }
            case "services/createPlaylist.php": {
                String name = q.getOrDefault("name", "").trim();
                if (name.isEmpty()) return new JSONObject().put("error", "Please enter a name for the playlist.");
                for (JSONObject p : mine)
                    if (p.getString("name").equalsIgnoreCase(name))
                        return new JSONObject().put("error", "You already have a playlist called \"" + name + "\".");
                int id = nextId++;
                playlists.computeIfAbsent(token, k -> new CopyOnWriteArrayList<>())
                        .add(new JSONObject().put("id", id).put("name", name).put("songs", new JSONArray()));
                return new JSONObject().put("id", id);
            }
            case "services/getVersion.php":
                return new JSONObject().put("version", version).put("name", versionName)
                        .put("url", base + "files/trax-update.apk");
            default:
                return null;
        }
    }

    /** The file of the module song whose sourceId is a 4-character prefix and id, or "". */
    private String module(String id) throws JSONException {
        for (JSONObject s : songs.values()) {
            String sourceId = s.optString("sourceId");
            if (sourceId.length() > 4 && sourceId.substring(4).equals(id)) return s.getString("fileName");
        }
        return "";
    }

    /** A catalogue song as the app's Song JSON. */
    private JSONObject song(JSONObject s) throws JSONException {
        JSONObject o = new JSONObject(s.toString());
        JSONArray ids = s.getJSONArray("artists"), named = new JSONArray();
        for (int i = 0; i < ids.length(); i++)
            named.put(new JSONObject().put("id", ids.getInt(i)).put("name", artists.get(ids.getInt(i)).getString("name")));
        o.remove("image");
        return o.put("artists", named).put("imageUrl", base + "files/" + s.getString("image"));
    }

    /** A playlist or artist as the app's Playlist JSON. */
    private JSONObject entry(JSONObject p, String type, int mode) throws JSONException {
        return new JSONObject().put("id", p.getInt("id")).put("name", p.getString("name"))
                .put("imageUrl", base + "files/" + p.optString("image", playlistImage)).put("type", type).put("mode", mode);
    }

    private static JSONObject find(List<JSONObject> list, int id) {
        for (JSONObject p : list) if (p.optInt("id") == id) return p;
        return null;
    }

    private static boolean has(JSONArray ids, int id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) if (ids.getInt(i) == id) return true;
        return false;
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) m.put(URLDecoder.decode(kv, UTF_8), "");
            else m.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
        return m;
    }

    private static void sendFile(HttpExchange ex, String name) throws IOException {
        Path f = FILES.resolve(name).normalize();
        if (!f.startsWith(FILES) || !Files.isRegularFile(f)) send(ex, 404, "application/json", NOT_FOUND);
        else send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream", Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
