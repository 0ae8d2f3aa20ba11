// Stand-in for the YouTube Data API v3, which can't be reached here: a small HTTP server on the
// loopback address that answers /youtube/v3/search and /youtube/v3/videos in the API's JSON shape
// from a tab-separated data file of videos (see videos.tsv beside this file).
package youtubeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeApiServer {
    /** Columns of the data file. */
    private static final int ID = 0, TITLE = 1, DESCRIPTION = 2, PUBLISHED = 3, VIEWS = 4,
            DURATION = 5, THUMBNAIL = 6;

    private interface Answer {
        JSONObject to(Map<String, String> query) throws Exception;
    }

    private final List<String[]> videos = new ArrayList<>();
    private final HttpServer server;

    /** Starts the server on a free loopback port with the videos of dataFile. */
    public YouTubeApiServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                videos.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only q, order, maxResults, pageToken and id are read here; part, key and all other
        // parameters are ignored, whereas the real API rejects a call that has no part.
        server.createContext("/youtube/v3/search", exchange -> answer(exchange, this::search));
        server.createContext("/youtube/v3/videos", exchange -> answer(exchange, this::videos));
        server.start();
    }

    /** The base URL that stands for https://www.googleapis.com. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The videos whose title or description holds every word of q, a page of maxResults. */
    private JSONObject search(Map<String, String> query) throws JSONException {
        List<String[]> found = new ArrayList<>();
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (String[] video : videos) {
            String text = (video[TITLE] + " " + video[DESCRIPTION]).toLowerCase(Locale.ROOT);
            if (Arrays.stream(words).allMatch(text::contains)) {
                found.add(video);
            }
        }
        if ("viewCount".equals(query.get("order"))) {
            found.sort(Comparator.comparingLong((String[] video) -> Long.parseLong(video[VIEWS])).reversed());
        }
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        // pageToken is a plain item offset, so any number is accepted as a token, unlike the
        // opaque tokens the real API issues.
        int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int to = Math.min(from + max, found.size());
        JSONArray items = new JSONArray();
        for (String[] video : found.subList(Math.min(from, to), to)) {
            items.put(new JSONObject()
                    .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video[ID]))
                    .put("snippet", new JSONObject()
                            .put("publishedAt", video[PUBLISHED])
                            .put("title", video[TITLE])
                            .put("description", video[DESCRIPTION])
                            .put("thumbnails", new JSONObject().put("medium",
                                    new JSONObject().put("url", url() + video[THUMBNAIL])))));
        }
        JSONObject page = new JSONObject().put("kind", "youtube#searchListResponse")
                .put("pageInfo", new JSONObject().put("totalResults", found.size()).put("resultsPerPage", max))
                .put("items", items);
        if (to < found.size()) {
            page.put("nextPageToken", String.valueOf(to));
        }
        return page;
    }

    /** The videos of the comma-separated ids, with their duration. */
    private JSONObject videos(Map<String, String> query) throws JSONException {
        List<String> ids = Arrays.asList(query.getOrDefault("id", "").split(","));
        JSONArray items = new JSONArray();
        for (String[] video : videos) {
            if (ids.contains(video[ID])) {
                items.put(new JSONObject().put("kind", "youtube#video").put("id", video[ID])
                        .put("contentDetails", new JSONObject().put("duration", video[DURATION])));
            }
        }
        return new JSONObject().put("kind", "youtube#videoListResponse").put("items", items);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** Answers 200 with the JSON object, or 400 with an API error for a request it can't read. */
    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        int status = 200;
        String body;
        try {
            body = answer.to(query(exchange)).toString();
        } catch (Exception e) {
            status = 400;
            body = "{\"error\":{\"code\":400,\"message\":" + JSONObject.quote(e.toString()) + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
