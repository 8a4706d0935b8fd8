/*
 * Stand-in for the web services the app calls, which cannot be reached here: the YouTube Data API
 * v3 (videos, playlistItems, playlists), the YouTube search-results and watch pages the app
 * scrapes, the YouTube search-suggestion service and the Last.fm artist-info service (artist
 * pictures). It is a small local HTTP server (JDK com.sun.net.httpserver) holding only what this
 * app asks for, and it answers every request by working on the invented catalogue in
 * stubs/standin/catalogue.json. Point the app at it with the system property
 * pelnotra.server = url(); requests are routed on path and query only.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class StandInServer {
    private static final String JSON = "application/json; charset=UTF-8", HTML = "text/html; charset=utf-8";
    /** The sp values of the search pages: videos, playlists, channels. */
    private static final String SP_VIDEO = "EgIQAVAU", SP_PLAYLIST = "EgIQA1AU", SP_CHANNEL = "EgIQAlAU";
    private static final String[] ARTIST_IMAGE_SIZES = {"small", "medium", "large", "extralarge", "mega"};
    private static final int RELATED_MAX = 20, SUGGEST_MAX = 10, CHANNEL_SEARCH_MAX = 10;

    private final Map<String, JsonObject> mVideos = new LinkedHashMap<>();
    private final Map<String, JsonObject> mChannels = new LinkedHashMap<>();
    private final Map<String, JsonObject> mPlaylists = new LinkedHashMap<>();
    private final List<String> mArtists = new ArrayList<>();
    private final Set<String> mQuotaKeys = new HashSet<>();
    private final String mImageHost;
    private final int mPageSize;
    private final HttpServer mServer;
    private final ExecutorService mExecutor;

    private static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Answer(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static StandInServer start(File catalogue) throws IOException {
        return new StandInServer(catalogue);
    }

    private StandInServer(File catalogue) throws IOException {
        JsonObject cat;
        try (Reader reader = Files.newBufferedReader(catalogue.toPath(), StandardCharsets.UTF_8)) {
            cat = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : cat.getAsJsonArray("channels")) mChannels.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("videos")) mVideos.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("playlists")) mPlaylists.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("artists")) mArtists.add(str(e, "name"));
        mQuotaKeys.add("QUOTA_USED_UP");
        if (cat.has("quotaExceededKeys")) {
            for (JsonElement e : cat.getAsJsonArray("quotaExceededKeys")) mQuotaKeys.add(e.getAsString());
        }
        mImageHost = cat.get("imageHost").getAsString();
        mPageSize = cat.has("pageSize") ? cat.get("pageSize").getAsInt() : 50;

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts the server, so a
        // server left running never keeps the JVM alive.
        Thread starter = new Thread(mServer::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = route(exchange.getRequestURI().getRawPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            answer = new Answer(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery == null) return q;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // left as sent
            }
            q.put(name, value);
        }
        return q;
    }

    private Answer route(String path, Map<String, String> q) {
        if (path.startsWith("/youtube/v3/")) {
            String key = q.get("key");
            // Any non-empty key is accepted here, unlike the real Data API, which refuses keys it
            // does not know; only a missing or empty key is refused.
            if (key == null || key.isEmpty()) return apiError(403, "forbidden");
            // Quota errors come only from the fixed key names ("QUOTA_USED_UP" plus the
            // catalogue's quotaExceededKeys), every time, not from use as in the real API, where a
            // key runs out after enough requests.
            if (mQuotaKeys.contains(key)) return apiError(403, "quotaExceeded");
            switch (path.substring("/youtube/v3/".length())) {
                case "videos":
                    if (q.containsKey("id")) return videosById(q);
                    if ("mostPopular".equals(q.get("chart"))) return mostPopular(q);
                    return apiError(400, "badRequest");
                case "playlistItems":
                    return playlistItems(q);
                case "playlists":
                    return channelPlaylists(q);
                default:
                    return notFound();
            }
        }
        switch (path) {
            case "/results":
                return search(q);
            case "/watch":
                return watch(q.get("v"));
            case "/complete/search":
                return suggest(q.get("q"));
            case "/2.0":
            case "/2.0/":
                return artistInfo(q);
            default:
                return path.startsWith("/img/") ? image(path) : notFound();
        }
    }

    // ---- Data API ----

    private Answer mostPopular(Map<String, String> q) {
        List<JsonObject> all = new ArrayList<>(mVideos.values());
        all.sort(Comparator.comparingLong((JsonObject v) -> v.get("viewCount").getAsLong()).reversed());
        Set<String> parts = parts(q);
        return page(all, q, v -> videoResource(v, parts));
    }

    private Answer videosById(Map<String, String> q) {
        Set<String> parts = parts(q);
        JsonArray items = new JsonArray();
        for (String id : new LinkedHashSet<>(Arrays.asList(q.get("id").split(",")))) {
            JsonObject v = mVideos.get(id.trim());
            if (v != null) items.add(videoResource(v, parts));
        }
        JsonObject res = new JsonObject();
        res.addProperty("kind", "youtube#videoListResponse");
        res.add("items", items);
        res.add("pageInfo", pageInfo(items.size(), items.size()));
        return json(res);
    }

    private Answer playlistItems(Map<String, String> q) {
        String playlistId = q.get("playlistId");
        List<JsonObject> videos = new ArrayList<>();
        JsonObject playlist = playlistId == null ? null : mPlaylists.get(playlistId);
        if (playlist != null) {
            for (JsonElement id : playlist.getAsJsonArray("videos")) videos.add(mVideos.get(id.getAsString()));
        } else if (playlistId != null && playlistId.startsWith("UU") && mChannels.containsKey("UC" + playlistId.substring(2))) {
            // a channel's uploads, newest first
            videos.addAll(channelVideos("UC" + playlistId.substring(2)));
            videos.sort(Comparator.comparing((JsonObject v) -> str(v, "publishedAt")).reversed());
        } else {
            return apiError(404, "playlistNotFound");
        }
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) positions.add(i);
        return page(positions, q, i -> {
            JsonObject v = videos.get(i);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", str(v, "publishedAt"));
            snippet.addProperty("channelId", str(v, "channelId"));
            snippet.addProperty("title", str(v, "title"));
            snippet.addProperty("description", str(v, "description"));
            snippet.add("thumbnails", thumbnails(videoThumb(v)));
            snippet.addProperty("channelTitle", channelTitle(v));
            snippet.addProperty("playlistId", playlistId);
            snippet.addProperty("position", i);
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", str(v, "id"));
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", playlistId + "." + i);
            item.add("snippet", snippet);
            return item;
        });
    }

    private Answer channelPlaylists(Map<String, String> q) {
        String channelId = q.get("channelId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : mPlaylists.values()) {
            if (str(p, "channelId").equals(channelId)) list.add(p);
        }
        Set<String> parts = parts(q);
        return page(list, q, p -> {
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlist");
            item.addProperty("id", str(p, "id"));
            if (parts.contains("snippet")) {
                JsonObject snippet = new JsonObject();
                snippet.addProperty("channelId", channelId);
                snippet.addProperty("title", str(p, "title"));
                // Playlist descriptions are always empty here, whatever the playlist, while the
                // real API returns the playlist's own description.
                snippet.addProperty("description", "");
                snippet.add("thumbnails", thumbnails(playlistThumb(p)));
                snippet.addProperty("channelTitle", str(mChannels.get(channelId), "title"));
                item.add("snippet", snippet);
            }
            if (parts.contains("contentDetails")) {
                JsonObject details = new JsonObject();
                details.addProperty("itemCount", p.getAsJsonArray("videos").size());
                item.add("contentDetails", details);
            }
            return item;
        });
    }

    /**
     * pageToken is the index of the page's first item (empty means the first page); nextPageToken is
     * left out on the last page. pageSize of the catalogue caps maxResults, so that paging shows.
     */
    private <T> Answer page(List<T> all, Map<String, String> q, Function<T, JsonObject> toItem) {
        int start, max;
        try {
            // The page token is the plain index of the page's first item, e.g. "10", where the
            // real Data API hands out opaque tokens; any integer token from 0 up to the list size
            // is taken as given.
            start = q.getOrDefault("pageToken", "").isEmpty() ? 0 : Integer.parseInt(q.get("pageToken"));
            max = q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults")) : 5;
        } catch (NumberFormatException e) {
            return apiError(400, "invalidPageToken");
        }
        if (start < 0 || start > all.size()) return apiError(400, "invalidPageToken");
        // The default of 5 and the cap of 50 match the real API, but the catalogue's pageSize caps
        // the page as well. For example, with pageSize 3 and maxResults=50, 7 items come back as
        // pages of 3, 3 and 1, where the real API would send all 7 at once.
        int end = Math.min(all.size(), start + Math.max(0, Math.min(Math.min(max, 50), mPageSize)));
        JsonArray items = new JsonArray();
        for (T t : all.subList(start, end)) items.add(toItem.apply(t));
        JsonObject res = new JsonObject();
        if (end < all.size()) res.addProperty("nextPageToken", Integer.toString(end));
        res.add("items", items);
        res.add("pageInfo", pageInfo(all.size(), end - start));
        return json(res);
    }

    private static JsonObject pageInfo(int total, int perPage) {
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", total);
        info.addProperty("resultsPerPage", perPage);
        return info;
    }

    private static Set<String> parts(Map<String, String> q) {
        return new HashSet<>(Arrays.asList(q.getOrDefault("part", "").split(",")));
    }

    private JsonObject videoResource(JsonObject v, Set<String> parts) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#video");
        item.addProperty("id", str(v, "id"));
        if (parts.contains("snippet")) {
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", str(v, "publishedAt"));
            snippet.addProperty("channelId", str(v, "channelId"));
            snippet.addProperty("title", str(v, "title"));
            snippet.addProperty("description", str(v, "description"));
            snippet.add("thumbnails", thumbnails(videoThumb(v)));
            snippet.addProperty("channelTitle", channelTitle(v));
            // Every video gets category "10", with no regard to the video, while the real API
            // returns each video's own category.
            snippet.addProperty("categoryId", "10");
            item.add("snippet", snippet);
        }
        if (parts.contains("contentDetails")) {
            JsonObject details = new JsonObject();
            details.addProperty("duration", str(v, "duration"));
            item.add("contentDetails", details);
        }
        if (parts.contains("statistics")) {
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", v.get("viewCount").getAsString());
            item.add("statistics", statistics);
        }
        return item;
    }

    /** The sizes of one picture; hqUrl names the "high" one (".../hqdefault.jpg"). */
    private static JsonObject thumbnails(String hqUrl) {
        JsonObject thumbs = new JsonObject();
        String[][] sizes = {{"default", "default", "120", "90"}, {"medium", "mqdefault", "320", "180"},
                {"high", "hqdefault", "480", "360"}, {"standard", "sddefault", "640", "480"}};
        for (String[] size : sizes) {
            JsonObject t = new JsonObject();
            t.addProperty("url", hqUrl.replace("hqdefault", size[1]));
            t.addProperty("width", Integer.parseInt(size[2]));
            t.addProperty("height", Integer.parseInt(size[3]));
            thumbs.add(size[0], t);
        }
        return thumbs;
    }

    private static Answer apiError(int code, String reason) {
        JsonObject error = new JsonObject(), item = new JsonObject(), res = new JsonObject();
        JsonArray errors = new JsonArray();
        item.addProperty("reason", reason);
        errors.add(item);
        error.add("errors", errors);
        error.addProperty("code", code);
        res.add("error", error);
        return new Answer(code, JSON, res.toString());
    }

    // ---- pages ----

    private Answer search(Map<String, String> q) {
        String sp = q.get("sp");
        String[] words = q.getOrDefault("search_query", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        StringBuilder tiles = new StringBuilder();
        if (SP_VIDEO.equals(sp)) {
            for (JsonObject v : mVideos.values()) {
                if (matches(words, str(v, "title"), channelTitle(v))) videoTile(tiles, v);
            }
        } else if (SP_PLAYLIST.equals(sp)) {
            for (JsonObject p : mPlaylists.values()) {
                if (matches(words, str(p, "title"), str(mChannels.get(str(p, "channelId")), "title"))) playlistTile(tiles, p);
            }
        } else if (SP_CHANNEL.equals(sp)) {
            int n = 0;
            for (JsonObject c : mChannels.values()) {
                if (n < CHANNEL_SEARCH_MAX && matches(words, str(c, "title"))) {
                    channelTile(tiles, c);
                    n++;
                }
            }
        } else {
            // A search without one of the three known sp values gets 404 here, whereas the real
            // results page also answers plain and mixed searches.
            return notFound();
        }
        return html(q.getOrDefault("search_query", "") + " - YouTube",
                "<div id=\"results\"><ol class=\"section-list\"><li><ol class=\"item-section\">" + tiles + "</ol></li></ol></div>");
    }

    /** Every word must occur in one of the texts, ignoring case. */
    private static boolean matches(String[] words, String... texts) {
        String all = String.join(" ", texts).toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!all.contains(word)) return false;
        }
        return true;
    }

    private void videoTile(StringBuilder b, JsonObject v) {
        String id = esc(str(v, "id")), title = esc(str(v, "title")), time = clock(str(v, "duration"));
        b.append("<li><div class=\"yt-lockup yt-lockup-tile yt-lockup-video vve-check clearfix\" data-context-item-id=\"").append(id).append("\">")
                .append("<div class=\"yt-lockup-dismissable\"><div class=\"yt-lockup-thumbnail\"><a href=\"/watch?v=").append(id).append("\">")
                .append("<img src=\"").append(esc(videoThumb(v))).append("\" width=\"196\" height=\"110\" alt=\"\"></a>")
                .append("<span class=\"video-time\">").append(time).append("</span></div>")
                .append("<div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title\"><a href=\"/watch?v=").append(id)
                .append("\" class=\"yt-uix-tile-link yt-ui-ellipsis yt-ui-ellipsis-2 yt-uix-sessionlink spf-link\" title=\"")
                .append(title).append("\">").append(title).append("</a><span class=\"accessible-description\"> - Duration: ")
                .append(time).append(".</span></h3>")
                .append("<div class=\"yt-lockup-byline\"><a href=\"/channel/").append(esc(str(v, "channelId")))
                .append("\" class=\"yt-uix-sessionlink       spf-link \">").append(esc(channelTitle(v))).append("</a></div>")
                .append("<div class=\"yt-lockup-meta\"><ul class=\"yt-lockup-meta-info\"><li>").append(views(v)).append("</li></ul></div>")
                .append("<div class=\"yt-lockup-description yt-ui-ellipsis yt-ui-ellipsis-2\">").append(esc(str(v, "description")))
                .append("</div></div></div></div></li>");
    }

    private void playlistTile(StringBuilder b, JsonObject p) {
        String id = esc(str(p, "id")), title = esc(str(p, "title"));
        JsonArray ids = p.getAsJsonArray("videos");
        JsonObject channel = mChannels.get(str(p, "channelId"));
        b.append("<li><div class=\"yt-lockup yt-lockup-tile yt-lockup-playlist vve-check clearfix\">")
                .append("<div class=\"yt-lockup-thumbnail\"><a href=\"/watch?v=").append(esc(ids.get(0).getAsString()))
                .append("&amp;list=").append(id).append("\"><img src=\"/yts/img/pixel.gif\" data-thumb=\"")
                .append(esc(playlistThumb(p))).append("\" width=\"196\" height=\"110\" alt=\"\"></a>")
                .append("<span class=\"formatted-video-count-label\"><b>").append(ids.size()).append("</b> videos</span></div>")
                .append("<div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title\"><a href=\"/playlist?list=").append(id)
                .append("\" class=\"yt-uix-tile-link yt-ui-ellipsis yt-ui-ellipsis-2 yt-uix-sessionlink spf-link\" title=\"")
                .append(title).append("\">").append(title).append("</a></h3>")
                .append("<div class=\"yt-lockup-byline\">by <a href=\"/channel/").append(esc(str(channel, "id")))
                .append("\" class=\"yt-uix-sessionlink spf-link\">").append(esc(str(channel, "title"))).append("</a></div>")
                .append("<div class=\"yt-lockup-meta\"><ul class=\"yt-lockup-meta-info\"><li>").append(ids.size())
                .append(" videos</li></ul></div></div></div></li>");
    }

    private void channelTile(StringBuilder b, JsonObject c) {
        String id = esc(str(c, "id")), title = esc(str(c, "title"));
        String subscribers = String.format(Locale.US, "%,d", c.get("subscribers").getAsLong());
        b.append("<li><div class=\"yt-lockup yt-lockup-tile yt-lockup-channel vve-check clearfix yt-uix-tile\">")
                .append("<div class=\"yt-lockup-thumbnail\"><a href=\"/channel/").append(id).append("\">")
                .append("<img src=\"/yts/img/pixel.gif\" data-thumb=\"").append(esc(channelThumb(c)))
                .append("\" width=\"136\" height=\"136\" alt=\"\"></a></div>")
                .append("<div class=\"yt-lockup-content\"><h3 class=\"yt-lockup-title\"><a href=\"/channel/").append(id)
                .append("\" class=\"yt-uix-tile-link yt-ui-ellipsis yt-ui-ellipsis-2 spf-link\" title=\"").append(title).append("\">")
                .append(title);
        if (c.get("verified").getAsBoolean()) {
            b.append("<span class=\"qualified-channel-title-badge\"><span class=\"yt-channel-title-icon-verified\" title=\"Verified\"></span></span>");
        }
        b.append("</a></h3><div class=\"yt-lockup-meta\"><ul class=\"yt-lockup-meta-info\"><li>")
                .append(channelVideos(str(c, "id")).size()).append(" videos</li></ul></div></div>")
                .append("<div class=\"yt-lockup-action\"><span class=\"yt-uix-button-subscription-container\">")
                .append("<button class=\"yt-uix-button yt-uix-button-size-default yt-uix-button-subscribe-unbranded yt-uix-button-has-icon ")
                .append("no-icon-markup yt-uix-subscription-button yt-can-buffer yt-uix-servicelink vve-check\" type=\"button\" ")
                .append("data-channel-external-id=\"").append(id).append("\"><span class=\"yt-uix-button-content\">Subscribe</span></button>")
                .append("<span class=\"yt-subscription-button-subscriber-count-unbranded-horizontal yt-uix-tooltip\" title=\"")
                .append(subscribers).append("\">").append(subscribers).append("</span></span></div></div></li>");
    }

    private Answer watch(String videoId) {
        JsonObject video = videoId == null ? null : mVideos.get(videoId);
        if (video == null) return notFound();
        // related: the other videos of the same channel, then the rest, most viewed first in each
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject v : mVideos.values()) {
            if (v != video) related.add(v);
        }
        String channelId = str(video, "channelId");
        related.sort(Comparator.comparing((JsonObject v) -> !str(v, "channelId").equals(channelId))
                .thenComparing(Comparator.comparingLong((JsonObject v) -> v.get("viewCount").getAsLong()).reversed()));
        StringBuilder b = new StringBuilder();
        for (JsonObject v : related.subList(0, Math.min(RELATED_MAX, related.size()))) {
            String id = esc(str(v, "id")), title = esc(str(v, "title")), time = clock(str(v, "duration"));
            b.append("<li class=\"video-list-item related-list-item  show-video-time related-list-item-compact-video\">")
                    .append("<div class=\"content-wrapper\"><a href=\"/watch?v=").append(id)
                    .append("\" class=\"content-link spf-link  yt-uix-sessionlink      spf-link \" title=\"").append(title).append("\">")
                    .append("<span class=\"title\">").append(title).append("</span>")
                    .append("<span class=\"accessible-description\"> - Duration: ").append(time).append(".</span>")
                    .append("<span class=\"stat attribution\"><span>").append(esc(channelTitle(v))).append("</span></span>")
                    .append("<span class=\"stat view-count\">").append(views(v)).append("</span></a></div>")
                    .append("<div class=\"thumb-wrapper\"><a href=\"/watch?v=").append(id)
                    .append("\" class=\"thumb-link spf-link yt-uix-sessionlink\"><span class=\"yt-uix-simple-thumb-wrap\">")
                    .append("<img src=\"/yts/img/pixel.gif\" data-thumb=\"").append(esc(videoThumb(v)))
                    .append("\" width=\"168\" height=\"94\" alt=\"\"></span></a><span class=\"video-time\">").append(time)
                    .append("</span></div></li>");
        }
        String title = esc(str(video, "title"));
        return html(str(video, "title") + " - YouTube",
                "<div id=\"watch7-content\"><h1 class=\"watch-title-container\"><span id=\"eow-title\" class=\"watch-title\" title=\""
                        + title + "\">" + title + "</span></h1><div class=\"yt-user-info\">" + esc(channelTitle(video))
                        + "</div><div class=\"watch-view-count\">" + views(video) + "</div></div>"
                        + "<div id=\"watch7-sidebar-modules\"><ul id=\"watch-related\" class=\"video-list\">" + b + "</ul></div>");
    }

    // ---- suggestions, artist pictures, images ----

    /** Titles whose start, or the start of one of whose words, is what was typed. */
    private Answer suggest(String typed) {
        if (typed == null) return notFound();
        String prefix = typed.toLowerCase(Locale.ROOT);
        Set<String> candidates = new LinkedHashSet<>();
        for (JsonObject c : mChannels.values()) candidates.add(str(c, "title").toLowerCase(Locale.ROOT));
        for (JsonObject p : mPlaylists.values()) candidates.add(str(p, "title").toLowerCase(Locale.ROOT));
        for (JsonObject v : mVideos.values()) candidates.add(str(v, "title").toLowerCase(Locale.ROOT));
        List<String> first = new ArrayList<>(), then = new ArrayList<>();
        for (String c : candidates) {
            if (c.startsWith(prefix)) first.add(c);
            else if (c.contains(" " + prefix)) then.add(c);
        }
        first.addAll(then);
        JsonArray tips = new JsonArray();
        for (String tip : first.subList(0, Math.min(SUGGEST_MAX, first.size()))) {
            JsonArray entry = new JsonArray();
            entry.add(tip);
            entry.add(0);
            tips.add(entry);
        }
        JsonArray result = new JsonArray();
        result.add(typed);
        result.add(tips);
        JsonObject extra = new JsonObject();
        extra.addProperty("k", 1);
        result.add(extra);
        return new Answer(200, "text/javascript; charset=utf-8", "window.google.ac.h(" + result + ")");
    }

    private Answer artistInfo(Map<String, String> q) {
        // Only the artist.getinfo method is served; any other method name gets error 3, even
        // methods the real Last.fm API offers.
        if (!"artist.getinfo".equalsIgnoreCase(q.get("method"))) {
            return new Answer(400, JSON, "{\"error\":3,\"message\":\"Invalid Method - No method with that name in this package\"}");
        }
        String wanted = q.getOrDefault("artist", "").trim();
        String name = null;
        for (String artist : mArtists) {
            if (artist.equalsIgnoreCase(wanted)) name = artist;
        }
        if (name == null) {
            return new Answer(404, JSON, "{\"error\":6,\"message\":\"The artist you supplied could not be found\",\"links\":[]}");
        }
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        JsonArray images = new JsonArray();
        for (String size : ARTIST_IMAGE_SIZES) {
            JsonObject image = new JsonObject();
            image.addProperty("#text", mImageHost + "/img/artist/" + size + "/" + slug + ".png");
            image.addProperty("size", size);
            images.add(image);
        }
        JsonObject blank = new JsonObject();
        blank.addProperty("#text", mImageHost + "/img/artist/" + slug + ".png");
        blank.addProperty("size", "");
        images.add(blank);
        JsonObject artist = new JsonObject(), res = new JsonObject();
        artist.addProperty("name", name);
        artist.add("image", images);
        // The artist holds only its name and pictures; the real artist.getInfo answer also carries
        // a profile link, listener counts, similar artists, tags and a biography, none of which
        // appear here.
        res.add("artist", artist);
        return json(res);
    }

    /** Any picture under /img/: a small PNG whose colour follows from the path. */
    private static Answer image(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // Every picture is a plain 64-by-64 square of one colour taken from the path's hash, so
        // equal paths give equal images but no real picture content is served.
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Answer(200, "image/png", out.toByteArray());
    }

    // ---- helpers ----

    private List<JsonObject> channelVideos(String channelId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : mVideos.values()) {
            if (str(v, "channelId").equals(channelId)) list.add(v);
        }
        return list;
    }

    private String channelTitle(JsonObject video) {
        return str(mChannels.get(str(video, "channelId")), "title");
    }

    private String videoThumb(JsonObject v) {
        return mImageHost + "/img/vi/" + str(v, "id") + "/hqdefault.jpg";
    }

    private String playlistThumb(JsonObject p) {
        return videoThumb(mVideos.get(p.getAsJsonArray("videos").get(0).getAsString()));
    }

    private String channelThumb(JsonObject c) {
        return mImageHost + "/img/channel/" + str(c, "id") + ".jpg";
    }

    /** ISO-8601 "PT1H2M5S" as a clock, "1:02:05"; "PT3M21S" gives "3:21". */
    private static String clock(String iso) {
        long h = 0, m = 0, s = 0, n = 0;
        for (char ch : iso.toCharArray()) {
            if (Character.isDigit(ch)) {
                n = n * 10 + (ch - '0');
            } else {
                if (ch == 'H') h = n;
                else if (ch == 'M') m = n;
                else if (ch == 'S') s = n;
                n = 0;
            }
        }
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    private static String views(JsonObject v) {
        return String.format(Locale.US, "%,d views", v.get("viewCount").getAsLong());
    }

    private static String str(JsonElement o, String name) {
        return o.getAsJsonObject().get(name).getAsString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static Answer json(JsonObject o) {
        return new Answer(200, JSON, o.toString());
    }

    private static Answer html(String title, String body) {
        return new Answer(200, HTML, "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>");
    }

    private static Answer notFound() {
        return new Answer(404, "text/plain; charset=utf-8", "Not Found");
    }
}
