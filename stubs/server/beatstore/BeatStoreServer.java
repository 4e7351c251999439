// Stand-in for the beat-store web server that the app's hard-coded hosts name (no such server exists here).
// It serves the folder stubs/beatstore on port 80 of the address that those hosts resolve to (stubs/hosts maps them
// to this machine): the track-list paths answer {"tracks":[...]} built from tracks.tsv for each track whose mp3
// lies in tracks/jsontracks/; every other path is a file of the folder, or 404.
package beatstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeatStoreServer {
    /** The track-list paths the app asks for. */
    private static final Set<String> TRACK_LISTS =
            Set.of("jsonraptobeats302.php", "jsonraptobeatstest.php", "jsonraptobeats30.htm");

    private final Path folder;
    private final HttpServer server;

    private BeatStoreServer(Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("demotape.example"), 80), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the store on the folder stubs/beatstore of the working directory. */
    public static BeatStoreServer start() throws IOException {
        BeatStoreServer store = new BeatStoreServer(Paths.get("stubs", "beatstore").toAbsolutePath());
        store.server.start();
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body;
            if (TRACK_LISTS.contains(name)) {
                body = trackList().getBytes(StandardCharsets.UTF_8);
            } else {
                Path file = folder.resolve(path.substring(1)).normalize();
                if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** {"tracks":[{name, genres, duration, image, youtubeurl}]} for the tracks whose mp3 is present. */
    private String trackList() throws IOException {
        List<String> lines = Files.readAllLines(folder.resolve("tracks.tsv"), StandardCharsets.UTF_8);
        JSONArray tracks = new JSONArray();
        try {
            for (String line : lines.subList(1, lines.size())) {
                String[] f = line.split("\t", -1);
                String mp3 = f[0].replace(" ", "").toLowerCase() + ".mp3";
                if (!Files.isRegularFile(folder.resolve("tracks/jsontracks").resolve(mp3))) continue;
                tracks.put(new JSONObject().put("name", f[0]).put("genres", f[1]).put("duration", f[2])
                        .put("image", f[3]).put("youtubeurl", f[4]));
            }
            return new JSONObject().put("tracks", tracks).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
