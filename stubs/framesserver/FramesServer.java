// Stand-in for the frames server behind https://frames.example/hoarding/ (not reachable here): a
// small local server that lists the frame images of a folder as the JSON the app parses and
// serves those images. Start: java -cp target/classes framesserver.FramesServer PORT FOLDER
package framesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Answers /hoarding/category.php with {"Data":[...]}: one entry per sub-folder of the frames
 * folder (its thumb.png as category thumb), with Square_data and Landscape_data from the PNGs of
 * its square/ and landscape/ folders. Every other /hoarding/PATH serves the file FOLDER/PATH.
 */
public class FramesServer {
    public final HttpServer server;
    public final File folder;

    public FramesServer(int port, File folder) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/hoarding/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        FramesServer server = new FramesServer(port, new File(args.length > 1 ? args[1] : "stubs/framesserver/frames"));
        System.out.println("Frames server on " + server.baseUrl() + " (run the app with -Dframes.server=" + server.baseUrl() + ")");
    }

    /** The base that replaces https://frames.example/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().substring("/hoarding/".length());
        byte[] body;
        String type;
        if (path.equals("category.php")) {
            body = categoriesJson(exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            File file = new File(folder, path).getCanonicalFile();
            if (!file.isFile() || !file.toPath().startsWith(folder.toPath())) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html" : "application/octet-stream";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The category list, with image URLs on the host the request came to. */
    public String categoriesJson(String host) {
        StringBuilder json = new StringBuilder("{\"Data\":[");
        int frameId = 0;
        File[] categories = sorted(folder.listFiles(File::isDirectory));
        for (int c = 0; c < categories.length; c++) {
            String name = categories[c].getName();
            String thumb = url(host, name + "/thumb.png");
            json.append(c == 0 ? "" : ",").append("{\"id\":").append(quote(String.valueOf(c + 1)))
                    .append(",\"category_name\":").append(quote(name))
                    .append(",\"category_thumb\":").append(quote(thumb))
                    .append(",\"new_category_thumb\":").append(quote(thumb));
            for (String kind : new String[]{"landscape", "square"}) {
                json.append(",\"").append(kind.equals("square") ? "Square_data" : "Landscape_data").append("\":[");
                File[] frames = sorted(new File(categories[c], kind).listFiles((dir, fileName) -> fileName.endsWith(".png")));
                for (int f = 0; f < frames.length; f++) {
                    String frame = url(host, name + "/" + kind + "/" + frames[f].getName());
                    json.append(f == 0 ? "" : ",").append("{\"cat_id\":").append(quote(String.valueOf(c + 1)))
                            .append(",\"id\":").append(quote(String.valueOf(++frameId)))
                            .append(",\"c_type\":").append(quote(kind))
                            .append(",\"category_name\":").append(quote(name))
                            .append(",\"frame\":").append(quote(frame))
                            .append(",\"thumb\":").append(quote(frame)).append("}");
                }
                json.append("]");
            }
            json.append("}");
        }
        return json.append("]}").toString();
    }

    private static File[] sorted(File[] files) {
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static String url(String host, String path) {
        try {
            return new URI("http", host, "/hoarding/" + path, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
