package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the clip feed API (service.php), which can't be had here: it serves the menus and
 * clips of a tab-separated data file on this machine's loopback address, with the JDK's own HTTP
 * server. Every thumbnail is one plain placeholder PNG that it serves itself.
 * Run alone: java stubs/server/feed/FeedServer.java [port] [data file]
 */
public final class FeedServer {
    public static final String KEY = "dmluaGN2";
    public static final String DEFAULT_DATA = "stubs/server/feed/feed.tsv";

    private final List<String[]> menus = new ArrayList<>();
    private final List<String[]> clips = new ArrayList<>();
    private final byte[] placeholder;
    private final HttpServer server;

    /** Starts serving at once; port 0 takes a free one. */
    public FeedServer(int port, Path data) throws IOException {
        // menu <tab> id <tab> name, or clip <tab> menu_id <tab> filter <tab> video id <tab> name <tab> sapo <tab> views <tab> seconds
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\t");
                ("menu".equals(fields[0]) ? menus : clips).add(fields);
            }
        }
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x3F51B5));
        graphics.fillRect(0, 0, 120, 90);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service.php", this::service);
        server.createContext("/thumb/", exchange -> send(exchange, "image/png", placeholder));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/service.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void service(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String type = query.get("type");
        String body;
        if (!KEY.equals(query.get("key"))) {
            body = error("wrong key");
        } else if ("get_menu".equals(type)) {
            StringBuilder json = new StringBuilder("[");
            for (String[] menu : menus) {
                json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(menu[1]))
                        .append(",\"name\":").append(quote(menu[2]))
                        .append(",\"icon\":").append(quote(host + "/thumb/menu" + menu[1] + ".png")).append('}');
            }
            body = json.append(']').toString();
        } else if ("get_content".equals(type)) {
            body = content(query, host);
        } else {
            body = error("unknown type");
        }
        send(exchange, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private String content(Map<String, String> query, String host) {
        int page;
        int perPage;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        } catch (NumberFormatException e) {
            return error("page and per_page must be numbers");
        }
        if (page < 1 || perPage < 1) {
            return error("page and per_page start at 1");
        }
        StringBuilder json = new StringBuilder("[");
        int index = 0;
        for (String[] clip : clips) {
            if (!clip[1].equals(query.get("menu_id")) || !clip[2].equals(query.get("filter"))) {
                continue;
            }
            if (index++ / perPage != page - 1) {
                continue;
            }
            json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(clip[3]))
                    .append(",\"name\":").append(quote(clip[4]))
                    .append(",\"sapo\":").append(quote(clip[5]))
                    .append(",\"link\":").append(quote("http://www.youtube.com/watch?v=" + clip[3]))
                    .append(",\"thumb\":").append(quote(host + "/thumb/" + clip[3] + ".png"))
                    .append(",\"views\":").append(quote(clip[6]))
                    .append(",\"duration\":").append(quote(clip[7])).append('}');
        }
        return json.append(']').toString();
    }

    private static String error(String message) {
        return "{\"error\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("Feed server at " + server.url());
    }
}
