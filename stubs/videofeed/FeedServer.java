// Stand-in for the video feed server that HomeFragment and TrandingFragment read (R.string.video_api),
// JDK only. Each subfolder of the folder it is given is a category, each file in it a video.
// GET /videos lists every category's videos, /videos?cat=C those of folder C, as a JSON array of
// {"title", "videoUrl", "thum"}; both URLs point at /files/C/<file>, which it serves byte for byte.
// Start: java -cp target/classes videofeed.FeedServer <folder> <port>
package videofeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

public class FeedServer {
    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/videos", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            StringBuilder json = new StringBuilder("[");
            for (File category : sorted(folder)) {
                if (!category.isDirectory() || (query != null && !query.equals("cat=" + category.getName()))) {
                    continue;
                }
                for (File video : sorted(category)) {
                    String name = video.getName();
                    int dot = name.lastIndexOf('.');
                    String url = base + encode(category.getName()) + "/" + encode(name);
                    json.append(json.length() > 1 ? "," : "").append("{\"title\":").append(quote(dot > 0 ? name.substring(0, dot) : name))
                            .append(",\"videoUrl\":").append(quote(url)).append(",\"thum\":").append(quote(url)).append("}");
                }
            }
            send(exchange, 200, json.append("]").toString().getBytes("UTF-8"));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static File[] sorted(File folder) {
        File[] files = folder.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private static String encode(String name) throws IOException {
        return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return quoted.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
